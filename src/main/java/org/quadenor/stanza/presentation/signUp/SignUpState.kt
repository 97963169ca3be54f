package org.quadenor.stanza.presentation.signUp

import org.quadenor.stanza.domain.models.UserNoTokensModel

/**
 * Immutable snapshot of the sign-up screen; every field starts empty, and updates go through
 * copy(). Only user may be null.
 */
data class SignUpState(
    val verifyEmailSheetOpen: Boolean = false,
    val user: UserNoTokensModel? = null,
    val name: String = "",
    val nameError: String = "",
    val email: String = "",
    val emailError: String = "",
    val password: String = "",
    val isButtonEnabled: Boolean = false,
    val passwordError: String = "",
    val generalError: String = "",
    val verificationCode: String = "",
    val verificationCodeError: String = "",
    val isLoading: Boolean = false,
    val isVerifying: Boolean = false,
    val isAccountCreated: Boolean = false,
    val snackbarMessage: String = "",
    val isResendingEmail: Boolean = false,
    val buttonClicked: Boolean = false,
    val signUpWithGoogleLoading: Boolean = false,
    val showPassword: Boolean = false,
    val useStagingServer: Boolean = false,
    val showChangeServers: Boolean = false,
    val showSubscriptionRequiredDialog: Boolean = false,
    val isRestoring: Boolean = false,
    val restoreSuccessMessage: String = "",
    val showRestoreSuccessDialog: Boolean = false
)
