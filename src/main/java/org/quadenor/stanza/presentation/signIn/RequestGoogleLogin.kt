/*
 * Runs the Credential Manager request and turns the returned credential into a Google ID token
 * credential. On success it sends OnLogInWithGoogle. Every failure sends OnToggleGoogleLoading,
 * and failures other than a cancellation also show a short toast.
 */
package org.quadenor.stanza.presentation.signIn

import android.content.Context
import android.widget.Toast
import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialException
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential

suspend fun requestGoogleLogin(
    credentialManager: CredentialManager,
    context: Context,
    request: GetCredentialRequest,
    onEvent:(SignInEvents)->Unit
){
    try {
        val credentials = credentialManager.getCredential(context, request)
        val googleIdTokenCredential = GoogleIdTokenCredential.createFrom(credentials.credential.data)

        // A null display name becomes "unavailable", and the credential's id is passed on as the
        // email.
        onEvent(SignInEvents.OnLogInWithGoogle(
            name = googleIdTokenCredential.displayName ?: "unavailable",
            email = googleIdTokenCredential.id,
            googleTokenId = googleIdTokenCredential.idToken
        ))
    } catch (_: GetCredentialCancellationException) {
        // A user cancellation only sends the loading toggle and shows no toast.
        onEvent(SignInEvents.OnToggleGoogleLoading)
    } catch (_: GetCredentialException) {
        onEvent(SignInEvents.OnToggleGoogleLoading)
        Toast.makeText(context, "An error occurred", Toast.LENGTH_SHORT).show()
    } catch (_: Exception) {
        // Catches anything else thrown in the try block, so the loading toggle is still sent.
        onEvent(SignInEvents.OnToggleGoogleLoading)
        Toast.makeText(context, "An error occurred", Toast.LENGTH_SHORT).show()
    }
}
