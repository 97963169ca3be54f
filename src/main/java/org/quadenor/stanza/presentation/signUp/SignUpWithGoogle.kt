/*
 * Runs the Credential Manager request and parses the result as a Google ID token credential. On
 * success it forwards the name, id and token in a single sign-up event. The three error branches
 * toggle the Google sign-up loading state and log instead, and coroutine cancellation is rethrown
 * untouched.
 */
package org.quadenor.stanza.presentation.signUp

import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialException
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import kotlin.coroutines.cancellation.CancellationException

suspend fun signUpWithGoogle(
    credentialManager: CredentialManager,
    context: Context,
    request: GetCredentialRequest,
    onEvent: (SignUpEvents) -> Unit
) {
    try {
        val result = credentialManager.getCredential(context, request)
        val credential = result.credential
        // Credential data that is not a Google ID token makes this throw, which lands in the final
        // catch.
        val googleIdTokenCredential = GoogleIdTokenCredential.createFrom(credential.data)
        val name = googleIdTokenCredential.displayName ?: "unavailable"
        val id = googleIdTokenCredential.id
        val idToken = googleIdTokenCredential.idToken

        onEvent(SignUpEvents.SignUpWithGoogle(name, id, idToken))


    } catch (e: GetCredentialCancellationException) {
        onEvent(SignUpEvents.OnToggleSignUpWithGoogleLoading)
        Log.e("GoogleSignIn", "User cancelled the sign-in process.")
    } catch (e: GetCredentialException) {
        onEvent(SignUpEvents.OnToggleSignUpWithGoogleLoading)
        Log.e("GoogleSignIn", "Credential error: ${e.message}")
        Toast.makeText(context, "An error occurred", Toast.LENGTH_SHORT).show()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        onEvent(SignUpEvents.OnToggleSignUpWithGoogleLoading)
        Log.e("GoogleSignIn", "Unexpected error: ${e.message}")
        Toast.makeText(context, "An error occurred", Toast.LENGTH_SHORT).show()
    }
}
