package org.quadenor.stanza.presentation.signUp

import androidx.credentials.GetCredentialRequest
import com.google.android.libraries.identity.googleid.GetGoogleIdOption

// The backend's OAuth web client id; the project holds no real value for it.
const val GOOGLE_WEB_CLIENT_ID = "GOOGLE_WEB_CLIENT_ID"

/** The Credential Manager request for a Google ID token, used by sign up and sign in. */
fun googleIdRequest(): GetCredentialRequest = GetCredentialRequest.Builder()
    .addCredentialOption(
        GetGoogleIdOption.Builder()
            .setFilterByAuthorizedAccounts(false)
            .setServerClientId(GOOGLE_WEB_CLIENT_ID)
            .build()
    )
    .build()
