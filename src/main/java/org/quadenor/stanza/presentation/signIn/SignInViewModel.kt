/*
 * Drives the sign-in screen: all form values, errors, dialog and loading flags live in one
 * SignInState flow, and each SignInEvents value from the UI becomes a state update or a network
 * call through the injected use cases. Email/password sign-in, email verification and the two-step
 * password reset all end in logInUser, which either asks for verification or sends the user id on
 * a result channel. Google sign-in also sends a user id there. Store purchase checks compare the
 * store's active entitlements with the backend user's entitlement list, sending a navigation
 * target or polling the backend until they agree. All async work runs in viewModelScope, so it
 * stops when the ViewModel is cleared.
 */
package org.quadenor.stanza.presentation.signIn

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.quadenor.stanza.data.dto.PasswordResetBodyDto
import org.quadenor.stanza.domain.models.UserModel
import org.quadenor.stanza.domain.models.UserNoTokensModel
import org.quadenor.stanza.domain.useCases.rc.GetRCUser
import org.quadenor.stanza.domain.useCases.rc.RestorePurchases
import org.quadenor.stanza.domain.useCases.user.api.BeginPasswordReset
import org.quadenor.stanza.domain.useCases.user.api.EmailNewCode
import org.quadenor.stanza.domain.useCases.user.api.EntitlementIsValid
import org.quadenor.stanza.domain.useCases.user.api.FinishPasswordReset
import org.quadenor.stanza.domain.useCases.user.api.GetAPIUser
import org.quadenor.stanza.domain.useCases.user.api.LogInUser
import org.quadenor.stanza.domain.useCases.user.api.LogInWithGoogle
import org.quadenor.stanza.domain.useCases.user.api.VerifyCode
import org.quadenor.stanza.domain.useCases.utility.CheckNetworkUnavailable
import org.quadenor.stanza.presentation.utils.isValidEmail
import org.quadenor.stanza.presentation.utils.passwordComplexityIsValid

/**
 * BeginPasswordReset, FinishPasswordReset and EmailNewCode are not invoked directly: the code
 * calls their checkNetworkUnavailable and then their userRepository, so an offline device gets the
 * shared networkUnavailableResponse instead of a request.
 */
class SignInViewModel(
    private val logInUser: LogInUser,
    private val beginPasswordReset: BeginPasswordReset,
    private val finishPasswordReset: FinishPasswordReset,
    private val entitlementIsValid: EntitlementIsValid,
    private val loginWithGoogle: LogInWithGoogle,
    private val restorerPurchases: RestorePurchases,
    private val emailNewCode: EmailNewCode,
    private val verifyCode: VerifyCode,
    private val getRCUser: GetRCUser,
    private val getAPIUser: GetAPIUser,
) : ViewModel() {

    /**
     * Single source of truth for the screen; every handler changes it through update with copy, so
     * fields a handler does not name keep their values.
     */
    private val _state = MutableStateFlow(SignInState())
    val state = _state.asStateFlow()

    /**
     * One-shot results for the UI, each a one-entry map: "nav" to "home" or "products", or
     * "userId" to the signed-in id. Channel() is a rendezvous channel, so send suspends until the
     * UI collects.
     */
    private val resultChannel = Channel<Map<String, String?>>()
    /**
     * receiveAsFlow hands each result to a single collector, so a navigation result is not
     * replayed to later collectors.
     */
    val signInChannel = resultChannel.receiveAsFlow()

    private fun setButtonActive() {
        val isDirty = _state.value.email.isNotEmpty() && _state.value.password.isNotEmpty()
        _state.update { it.copy(isButtonActive = isDirty) }
    }

    /**
     * Polls the backend user once a second until its entitlement list passes entitlementIsValid,
     * then sends "nav" to "home". A non-200 response stops the polling and shows the error detail.
     */
    private fun loopFetchUser() {
        viewModelScope.launch {
            // another chance, another network request
            val response = getAPIUser.invoke()
            if (response.responseCode == 200) {
                // The cast assumes a 200 response carries a UserNoTokensModel in data.
                val user = response.data as UserNoTokensModel
                // Stored first, so the rest of the screen sees the latest backend user even while
                // polling continues.
                _state.update { it.copy(userNoTokensDto = user) }
                // now loop entitlement check
                val model = user.entitlementModelList
                if (entitlementIsValid(model)) {
                    resultChannel.send(mapOf("nav" to "home"))
                } else {
                    delay(1000)
                    // Each retry launches a new coroutine after the delay, so at most one poll
                    // runs per chain. Clearing the ViewModel cancels the chain.
                    loopFetchUser()
                }
            } else {
                _state.update { it.copy(generalError = response.error?.detail.toString()) }
            }
        }
    }

    fun onEvent(event: SignInEvents) {
        when (event) {
            // region SIGN OPERATIONS
            is SignInEvents.OnEmailChanged -> {
                // Typing clears the field's own error, so a validation message disappears as soon
                // as the user edits.
                _state.update { it.copy(email = event.email, emailError = "") }
                setButtonActive()
            }

            is SignInEvents.OnPasswordChanged -> {
                _state.update { it.copy(password = event.password, passwordError = "") }
                setButtonActive()
            }

            is SignInEvents.OnVerifyEmail -> {
                // Requires exactly 6 characters, so 5 or 7 both show the length error without a
                // request.
                if (_state.value.verificationCode.length == 6) {
                    val userId = _state.value.userNoTokensDto?.id
                    // userNoTokensDto is only set by logInUser for an unverified user or by a
                    // backend fetch. Without it, this event does nothing and shows no error.
                    if (userId != null) {
                        val verificationCode = _state.value.verificationCode
                        viewModelScope.launch {
                            val verifyCodeResponse = verifyCode.invoke(userId, verificationCode)
                            // After a successful verification, the sign-in is repeated with the
                            // email and password still in state, so the second attempt sees a
                            // verified user and sends its id.
                            if (verifyCodeResponse.responseCode == 200) {
                                // Let's re-try the login operation
                                logInUser()
                                _state.update { it.copy(isUserNotVerifiedDialogOpen = false) }
                            } else {
                                _state.update { it.copy(verificationCodeError = "An error occurred") }
                            }
                        }
                    }
                } else {
                    _state.update { it.copy(verificationCodeError = "Verification code must be 6 characters") }
                }
            }

            SignInEvents.OnSignInClicked -> {
                logInUser()
            }

            is SignInEvents.OnTogglePasswordVisibility -> {
                val isShowing = _state.value.showPassword
                _state.update { it.copy(showPassword = !isShowing) }
            }

            is SignInEvents.OnTogglePasswordVisibilityReset -> {
                val isShowing = _state.value.showPasswordReset
                _state.update { it.copy(showPasswordReset = !isShowing) }
            }

            // endregion


            // region FORGOT PASSWORD
            SignInEvents.OnRequestCodeClicked -> {
                // Read before launch, so the request uses the email as it was when the button was
                // clicked.
                val email = _state.value.forgotPasswordEmail
                viewModelScope.launch {
                    // Validation errors return early with isRequestingCode still false, so the
                    // loading state is only shown for a real request.
                    if (email.isEmpty()) {
                        _state.update { it.copy(forgotPasswordEmailError = "Please fill the blank") }
                        return@launch
                    }
                    if (!email.isValidEmail()) {
                        _state.update { it.copy(forgotPasswordEmailError = "Invalid email format") }
                        return@launch
                    }
                    _state.update { it.copy(isRequestingCode = true) }
                    val response = if (beginPasswordReset.checkNetworkUnavailable()) {
                        CheckNetworkUnavailable.networkUnavailableResponse()
                    } else {
                        beginPasswordReset.userRepository.beginPasswordReset(email)
                    }

                    if (response.responseCode == 200) {
                        // Closing the email sheet and setting isCodeSent moves the user to the
                        // code-and-new-password step.
                        _state.update { it.copy(isForgotPasswordSheetOpen = false, isCodeSent = true) }
                    } else {
                        _state.update { it.copy(forgotPasswordEmailError = response.error?.detail.toString()) }
                    }
                    // Reached on both success and failure, so the requesting flag always clears
                    // once a request finishes.
                    _state.update { it.copy(isRequestingCode = false) }
                }

            }

            is SignInEvents.OnForgotPasswordEmailChanged -> {
                _state.update {
                    it.copy(
                        forgotPasswordEmail = event.email,
                        forgotPasswordEmailError = ""
                    )
                }
            }

            SignInEvents.OnSaveNewPasswordClicked -> {
                // Code, password and email are captured before launch, so edits made while saving
                // do not change what is sent.
                val code = _state.value.finishPasswordResetCode
                val newPassword = _state.value.finishPasswordResetNewPassword
                val email = _state.value.forgotPasswordEmail
                // Validation does not stop at the first error. Both the code and password checks
                // run, so both fields can show an error at once.
                var isReadyToSubmit = true
                // Set outside the coroutine so the UI shows saving immediately, before validation
                // runs.
                _state.update { it.copy(isSavingNewPassword = true) }
                viewModelScope.launch {
                    if (code.isBlank()) {
                        _state.update { it.copy(finishPasswordResetCodeError = "Please fill the blank") }
                        isReadyToSubmit = false
                    } else if (code.length < 6) {
                        _state.update { it.copy(finishPasswordResetCodeError = "Verification code must be 6 characters long") }
                        isReadyToSubmit = false
                    }
                    if (newPassword.isEmpty()) {
                        _state.update { it.copy(finishPasswordResetPasswordError = "Please fill the blank") }
                        isReadyToSubmit = false
                    } else if (!newPassword.passwordComplexityIsValid()) {
                        _state.update { it.copy(finishPasswordResetPasswordError = "Password is must be 8 or more characters.") }
                        isReadyToSubmit = false
                    }
                    if (isReadyToSubmit) {
                        val response = if (finishPasswordReset.checkNetworkUnavailable()) {
                            CheckNetworkUnavailable.networkUnavailableResponse()
                        } else {
                            val passwordResetBody = PasswordResetBodyDto(
                                code = code,
                                email = email,
                                newPassword = newPassword,
                            )
                            finishPasswordReset.userRepository.finishPasswordReset(passwordResetBody)
                        }

                        if (response.responseCode == 200) {
                            // The sign-in fields must hold the reset email and new password before
                            // logInUser runs, because logInUser reads its credentials from state.
                            _state.update { it.copy(email = email, password = newPassword, isCodeSent = false) }
                            logInUser()
                        } else {
                            _state.update { it.copy(finishPasswordResetError = response.error?.detail.toString()) }
                        }
                    }
                    // Runs whether validation failed, the request failed or it succeeded; the code
                    // sheet stays open with its errors until the reset succeeds or the user closes it.
                    _state.update { it.copy(isSavingNewPassword = false) }
                }
            }

            is SignInEvents.OnFinishPasswordResetCodeChanged -> {
                _state.update {
                    it.copy(
                        finishPasswordResetCode = event.code,
                        finishPasswordResetCodeError = ""
                    )
                }
            }

            is SignInEvents.OnFinishPasswordResetPasswordChanged -> {
                _state.update {
                    it.copy(
                        finishPasswordResetNewPassword = event.password,
                        finishPasswordResetPasswordError = ""
                    )
                }
            }

            is SignInEvents.OnFinishPasswordResetSheet -> {
                _state.update { it.copy(isCodeSent = false) }
            }

            is SignInEvents.OnClearGeneralError -> {
                _state.update { it.copy(generalError = "") }
            }

            is SignInEvents.OnSetForgotPasswordSheet -> {
                // Opening the sheet copies the sign-in email into the reset field, so a user who
                // already typed it does not type it again. Closing leaves both fields as they are.
                _state.update { it.copy(isForgotPasswordSheetOpen = event.isOpen) }
                if (event.isOpen) {
                    val email = _state.value.email
                    _state.update { it.copy(forgotPasswordEmail = email) }
                }
            }
            // endregion


            // region GOOGLE LOGIN
            is SignInEvents.OnLogInWithGoogle -> {
                val name: String = event.name
                val email: String = event.email
                val tokenId: String = event.googleTokenId
                viewModelScope.launch {
                    // Sends the name, email and Google token id, with empty strings in the other
                    // two positions. Unlike logInUser, no verification check runs here.
                    val response = loginWithGoogle.invoke(name, email, "", tokenId, "")
                    if (response.responseCode == 200) {
                        with(response.data as UserModel) {
                            val userId = this.userNoTokensDto.id
                            // Only the id is sent; the UI decides where to go from a "userId"
                            // result.
                            resultChannel.send(mapOf("userId" to userId))
                        }
                    } else {
                        _state.update { it.copy(generalError = "An error occurred while signing in with Google") }
                    }
                }
            }

            is SignInEvents.OnToggleGoogleLoading -> {
                val isLoading = _state.value.googleLoading
                // A plain toggle: calls must come in pairs, or the spinner state ends up inverted.
                _state.update { it.copy(googleLoading = !isLoading) }
            }

            // endregion


            // region IAP
            is SignInEvents.OnFetchRCUser -> {
                // Each value emitted by getRCUser triggers a fresh backend fetch, so the backend
                // entitlements are compared with the latest store state.
                viewModelScope.launch {
                    getRCUser().catch { e -> _state.update { it.copy(generalError = e.message ?: "Unknown error") } }.collect {
                        val response = getAPIUser.invoke()
                        val user: UserNoTokensModel = response.data as UserNoTokensModel
                        _state.update { it.copy(userNoTokensDto = user) }
                        val info = it.entitlements.active
                        val model = _state.value.userNoTokensDto?.entitlementModelList
                        // Three cases. Active store entitlement and valid backend entitlement go
                        // home. Active store entitlement without a valid backend one opens the
                        // no-entitlement dialog so the user can restore. No active store
                        // entitlement clears loading and goes to products.
                        if (info.isNotEmpty() && entitlementIsValid(model)) {
                            resultChannel.send(mapOf("nav" to "home"))
                        } else if (info.isNotEmpty() && !entitlementIsValid(model)) {
                            _state.update { it.copy(showNoEntitlementDialog = true) }
                        } else {
                            _state.update { it.copy(isLoading = false) }
                            resultChannel.send(mapOf("nav" to "products"))
                        }
                    }
                }
            }

            is SignInEvents.OnSetRestorePurchaseDialog -> {
                // Closes the no-entitlement dialog whatever the event carries.
                _state.update { it.copy(showNoEntitlementDialog = false) }
            }

            is SignInEvents.OnSetUserIsNotVerifiedDialogOpen -> {
                // Always closes the dialog; this event never opens it, because only logInUser
                // opens it after a verification email is sent.
                _state.update { it.copy(isUserNotVerifiedDialogOpen = false) }
            }

            is SignInEvents.OnVerificationCodeChanged -> {
                // Unlike the other inputs, this does not clear verificationCodeError; it stays
                // until the next verify attempt replaces it.
                _state.update { it.copy(verificationCode = event.code) }
            }

            SignInEvents.OnClearSnackbarMessage -> {
                _state.update { it.copy(snackbarMessage = "") }
            }

            SignInEvents.OnRestorePurchase -> {
                // Set before launch so the dialog shows progress at once. Both the catch branch
                // and the collect branch clear it.
                _state.update { it.copy(isRestoringPurchases = true) }
                viewModelScope.launch {
                    // An error also closes the no-entitlement dialog, so the message appears as a
                    // general error instead.
                    restorerPurchases().catch { e ->
                        _state.update {
                            it.copy(
                                generalError = e.message ?: "Unknown error",
                                isRestoringPurchases = false,
                                showNoEntitlementDialog = false
                            )
                        }
                    }.collect {
                        // The success message is shown for every emission, even when the restored
                        // entitlements are empty.
                        _state.update { sit ->
                            sit.copy(
                                restoreMessage = "Restore successful",
                                restoreSuccessful = true,
                                isRestoringPurchases = false,
                                showNoEntitlementDialog = false
                            )
                        }
                        // The backend may not reflect the restored purchase yet, so loopFetchUser
                        // polls until its entitlement list is valid and then navigates home.
                        if (it.entitlements.active.isNotEmpty()) {
                            // update entitlements
                            loopFetchUser()
                        }
                    }
                }
            }

            is SignInEvents.OnSetRestoreSuccessfulDialog -> {
                _state.update { it.copy(restoreSuccessful = false) }
            }

            // endregion
        }
    }

    /**
     * Shared by the sign-in button, code verification and password reset. It validates the state's
     * current credentials, calls the login use case, then either sends the user id or starts email
     * verification for an unverified account.
     */
    private fun logInUser() {
        val email = _state.value.email
        val password = _state.value.password
        var isFormValid = true

        _state.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            if (email.isEmpty()) {
                _state.update { it.copy(emailError = "Please fill the blank") }
                isFormValid = false
            } else if (!email.isValidEmail()) {
                isFormValid = false
                _state.update { it.copy(emailError = "Invalid email format") }
            }
            if (password.isEmpty()) {
                _state.update { it.copy(passwordError = "Please fill the blank") }
                isFormValid = false
            } else if (!password.passwordComplexityIsValid()) {
                isFormValid = false
                // Failing the complexity rule is reported as an incorrect password without
                // contacting the server.
                _state.update { it.copy(passwordError = "Password is incorrect") }
            }
            // The spinner stays on only when the form is valid and a request follows. Invalid
            // input clears it at once.
            _state.update { it.copy(isLoading = isFormValid) }
            if (!isFormValid) return@launch
            val response = logInUser.invoke(email, password)
            if (response.responseCode == 200) {
                val userModel = response.data as UserModel
                // Means that the user has successfully logged in but not verified their email
                if (!userModel.userNoTokensDto.isVerified) {
                    val userId = userModel.userNoTokensDto.id
                    // Stores the user so OnVerifyEmail can read its id when the user submits the
                    // emailed code.
                    _state.update { it.copy(userNoTokensDto = userModel.userNoTokensDto) }
                    // A nested launch sends the new code. isLoading stays true until that request
                    // returns, then the result chooses between the verification dialog and an
                    // error.
                    viewModelScope.launch {
                        val responseCode = if (emailNewCode.checkNetworkUnavailable()) {
                            CheckNetworkUnavailable.networkUnavailableResponse()
                        } else {
                            emailNewCode.userRepository.emailNewCode(userEmailId = userId)
                        }
                        _state.update { it.copy(isLoading = false) }
                        if (responseCode.responseCode != 200) {
                            _state.update { it.copy(generalError = "Your email is not verified and an error occurred while trying to send a verification email.  Please try again later.") }
                        } else {
                            _state.update { it.copy(isUserNotVerifiedDialogOpen = true) }
                        }
                    }
                } else {
                    // A verified user is done here; the UI reacts to the "userId" result.
                    resultChannel.send(mapOf("userId" to userModel.userNoTokensDto.id))
                }
            } else {
                // Login failures show the server's error detail and clear the spinner in one
                // update.
                _state.update { it.copy(generalError = response.error?.detail.toString(), isLoading = false) }
            }
        }
    }
}
