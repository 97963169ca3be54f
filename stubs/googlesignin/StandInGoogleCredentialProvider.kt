/*
 * Stand-in for Google's sign-in service (Google Identity Services, which Google Play services
 * plug into androidx.credentials as a credential provider). That service can't run here. This
 * plain stand-in answers a request for a Google ID with a Google ID credential for one stand-in
 * account, whose ID token is "standin-google-id-token:<email>"; the replacement backend accepts
 * that token at /sso/google. Like the Play services provider, it is declared in the app manifest
 * (a service whose meta-data androidx.credentials.CREDENTIAL_PROVIDER_KEY names this class), and
 * androidx.credentials reaches it when the device has no Credential Manager system service.
 */
package googlesignin

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.CancellationSignal
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CreateCredentialRequest
import androidx.credentials.CreateCredentialResponse
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.CredentialProvider
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.ClearCredentialException
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.exceptions.CreateCredentialUnsupportedException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.NoCredentialException
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import java.util.concurrent.Executor

// androidx.credentials creates the provider by reflection, through a constructor taking a Context.
class StandInGoogleCredentialProvider(context: Context) : CredentialProvider {
    override fun isAvailableOnDevice() = true

    override fun onGetCredential(
        context: Context,
        request: GetCredentialRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<GetCredentialResponse, GetCredentialException>
    ) {
        val asksForGoogleId = request.credentialOptions.any { it is GetGoogleIdOption || it is GetSignInWithGoogleOption }
        executor.execute {
            if (asksForGoogleId) {
                val credential = GoogleIdTokenCredential.Builder()
                    .setId(EMAIL)
                    .setIdToken("standin-google-id-token:$EMAIL")
                    .setDisplayName(DISPLAY_NAME)
                    .build()
                callback.onResult(GetCredentialResponse(credential))
            } else {
                callback.onError(NoCredentialException("The stand-in offers only Google ID credentials"))
            }
        }
    }

    override fun onCreateCredential(
        context: Context,
        request: CreateCredentialRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException>
    ) {
        executor.execute { callback.onError(CreateCredentialUnsupportedException("The stand-in saves no credentials")) }
    }

    override fun onClearCredential(
        request: ClearCredentialStateRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<Void?, ClearCredentialException>
    ) {
        executor.execute { callback.onResult(null) }
    }

    companion object {
        const val EMAIL = "standin.user@example.com"
        const val DISPLAY_NAME = "Stand-in User"
    }
}

/** The manifest service that carries the provider's meta-data; it is never bound. */
class StandInGoogleCredentialProviderHolder : Service() {
    override fun onBind(intent: Intent?) = null
}
