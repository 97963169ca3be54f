/*
 * Drives the sign-up screen by holding every form field, error and flag in one SignUpState exposed
 * as a StateFlow, and by reacting to SignUpEvents in onEvent. Email sign-up runs account creation,
 * then the verification-code sheet, then a login with the same email and password, while Google
 * sign-up logs in directly. Both paths end by sending the user id through the result channel;
 * OnFetchRCUser and loopFetchUser send navigation targets through that same channel. Restoring
 * purchases can start loopFetchUser, which polls the access-token call until the backend reports
 * valid entitlements, and a second channel tells the screen to close after the server setting
 * flips.
 */
package org.quadenor.stanza.presentation.signUp

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.quadenor.stanza.data.preferences.DataStoreRepository
import org.quadenor.stanza.data.preferences.DataStoreRepositoryImpl
import org.quadenor.stanza.domain.models.UserModel
import org.quadenor.stanza.domain.models.UserNoTokensModel
import org.quadenor.stanza.domain.useCases.rc.GetRCUser
import org.quadenor.stanza.domain.useCases.rc.RestorePurchases
import org.quadenor.stanza.domain.useCases.user.api.CreateUser
import org.quadenor.stanza.domain.useCases.user.api.EmailNewCode
import org.quadenor.stanza.domain.useCases.user.api.EntitlementIsValid
import org.quadenor.stanza.domain.useCases.user.api.GetAccessToken
import org.quadenor.stanza.domain.useCases.user.api.LogInUser
import org.quadenor.stanza.domain.useCases.user.api.LogInWithGoogle
import org.quadenor.stanza.domain.useCases.user.api.VerifyCode
import org.quadenor.stanza.domain.useCases.utility.CheckNetworkUnavailable
import org.quadenor.stanza.presentation.utils.isValidEmail
import org.quadenor.stanza.presentation.utils.passwordComplexityIsValid

class SignUpViewModel(
    private val createUser: CreateUser,
    private val verifyCode: VerifyCode,
    private val logInUser: LogInUser,
    private val getAccessToken: GetAccessToken,
    private val entitlementIsValid: EntitlementIsValid,
    private val logInWithGoogle: LogInWithGoogle,
    private val emailNewCode: EmailNewCode,
    private val dataStoreRepository: DataStoreRepository,
    private val getRCUser: GetRCUser,
    private val restorePurchases: RestorePurchases
) : ViewModel(){

    /**
     * Single source of truth for the screen; every handler changes it only through update with
     * copy, so fields not named in a copy keep their current values.
     */
    private val _state = MutableStateFlow(
        SignUpState()
    )
    /**
     * Read-only view for the UI, so only this view model can change the state.
     */
    val state = _state.asStateFlow()

    /**
     * One-shot results for the screen, sent as maps whose key is either "userId" with an id or
     * "nav" with "products" or "home". A Channel built with no capacity argument is a rendezvous
     * channel, so send suspends until a collector takes the value.
     */
    private val resultChannel = Channel<Map<String, String>>()
    /**
     * receiveAsFlow hands each value to only one collector, so a result is consumed once and is
     * not replayed to a later collector.
     */
    val channel = resultChannel.receiveAsFlow()
    private val _closeApp = Channel<String>()
    /**
     * Carries a single "finished" message after the server setting is saved.
     */
    val closeApp = _closeApp.receiveAsFlow()

    init {
        viewModelScope.launch {
            // The staging key and getBoolean belong to DataStoreRepositoryImpl, so the injected
            // repository must be that class for this cast to succeed.
            val repository = dataStoreRepository as DataStoreRepositoryImpl
            // The collection runs for the whole life of viewModelScope, so the saveBoolean in
            // OnChangeServer also flows back into useStagingServer.
            repository.getBoolean(repository.useStagingServerKey).collect { value ->
                _state.update { it.copy(useStagingServer = value) }
            }
        }
    }

    fun onEvent(event: SignUpEvents) {
        when (event) {
            is SignUpEvents.OnCreateAccountClicked -> {

                // if button is already clicked, return
                if (_state.value.buttonClicked) {
                    // Returns from onEvent itself, so a second tap while a create request is
                    // pending launches nothing. buttonClicked is reset on a validation failure or
                    // a non-201 response, but it stays true after a 201.
                    return
                } else {
                    // set button clicked to true to prevent multiple clicks
                    _state.update { it.copy(buttonClicked = true) }
                }

                viewModelScope.launch {
                    // All three field checks run before the result is used, so every field error
                    // appears at once rather than only the first one.
                    var isValid = true

                    if (_state.value.name.isEmpty()) {
                        _state.update { it.copy(nameError = "Please fill the blank") }
                        isValid = false
                    }

                    if (_state.value.email.isEmpty()) {
                        _state.update { it.copy(emailError = "Please fill the blank") }
                        isValid = false
                    } else if (!_state.value.email.isValidEmail()) {
                        _state.update { it.copy(emailError = "Invalid email format") }
                        isValid = false
                    }

                    if (_state.value.password.isEmpty()) {
                        _state.update { it.copy(passwordError = "Please fill the blank") }
                        isValid = false
                    } else if (!_state.value.password.passwordComplexityIsValid()) {
                        _state.update { it.copy(passwordError = "Password must be 8 or more characters") }
                        isValid = false
                    }

                    if (!isValid) {
                        _state.update { it.copy(buttonClicked = false) }
                        return@launch
                    }

                    // isLoading is set only after validation passes, so a form with errors never
                    // shows the spinner.
                    _state.update { it.copy(isLoading = true) }

                    val createUserResponse = createUser(state.value.name, state.value.email, state.value.password)

                    // Keeps the loading state for at least 400 ms after the response arrives
                    // before the result is applied.
                    delay(400)

                    when (createUserResponse.responseCode) {
                        201 -> {
                            // The code relies on a 201 response carrying a UserNoTokensModel; the
                            // stored user supplies the id that the verify and resend handlers
                            // read.
                            val user = createUserResponse.data as UserNoTokensModel
                            _state.update { it.copy(verifyEmailSheetOpen = true, isAccountCreated = true, user = user, isLoading = false) }
                        }

                        else -> {
                            // Any non-201 code shows the server's error detail and re-enables the
                            // create button.
                            val error = createUserResponse.error?.detail.toString()
                            _state.update { it.copy(generalError = error, isLoading = false, buttonClicked = false) }
                        }
                    }
                }
            }

            is SignUpEvents.OnEmailVerifyClicked -> {
                viewModelScope.launch {
                    val userId = _state.value.user?.id
                    val code = _state.value.verificationCode

                    if (code.isBlank()) {
                        _state.update { it.copy(verificationCodeError = "Please fill the blank") }
                        return@launch
                    }
                    // Only codes shorter than 6 characters are rejected here; longer codes are
                    // still sent to the server.
                    if (code.length < 6) {
                        _state.update { it.copy(verificationCodeError = "Verification code must be 6 characters long") }
                        return@launch
                    }
                    // Without a user id from a successful create there is nothing to verify, so
                    // the handler stops silently and leaves no error.
                    if (userId.isNullOrEmpty()){
                        return@launch
                    }

                    _state.update { it.copy(isVerifying = true, isAccountCreated = false) }

                    val verifyResponse = verifyCode(userId, code)
                    when(verifyResponse.responseCode){
                        200 -> {
                            // Closes the sheet before logging in with the email and password still
                            // held in state from the form.
                            _state.update { it.copy(verifyEmailSheetOpen = false) }

                            // The login runs in its own coroutine, so the update clearing
                            // isVerifying below runs without waiting for the login to finish.
                            viewModelScope.launch {
                                val response = logInUser(_state.value.email, _state.value.password)
                                when (response.responseCode) {
                                    200 -> {
                                        val data = response.data as UserModel
                                        _state.update { it.copy(user = data.userNoTokensDto) }

                                        val rcResId = data.userNoTokensDto.id
                                        // The backend user id is sent as a "userId" result; send
                                        // suspends until the screen collects it.
                                        resultChannel.send(mapOf("userId" to rcResId))

                                    }

                                    else -> {
                                        val error = response.error?.detail.toString()
                                        _state.update { it.copy(generalError = error) }
                                    }
                                }
                            }

                        }
                        else -> {
                            val error = verifyResponse.error?.detail.toString()
                            _state.update { it.copy(verificationCodeError = error) }
                        }
                    }
                    // Runs after both the success and the error branch, but it is skipped by the
                    // early returns above, which happen before isVerifying is set.
                    _state.update { it.copy(isVerifying = false) }
                }
            }

            is SignUpEvents.OnClearGeneralError -> {
                _state.update { it.copy(generalError = "") }
            }
            is SignUpEvents.OnNameChanged -> {
                _state.update { it.copy(name = event.name, nameError = "", generalError = "") }
                // Each text change re-runs the enable check, so the button tracks the current
                // field contents.
                setButtonActive()
            }
            is SignUpEvents.OnEmailChanged -> {
                _state.update { it.copy(email = event.email, emailError = "", generalError = "") }
                setButtonActive()
            }
            is SignUpEvents.OnPasswordChanged -> {
                _state.update { it.copy(password = event.password, passwordError = "", generalError = "") }
                setButtonActive()
            }
            is SignUpEvents.OnVerificationCodeChanged -> {
                _state.update { it.copy(verificationCode = event.verificationCode, verificationCodeError = "") }
            }
            is SignUpEvents.SignUpWithGoogle -> {
                val name = event.name
                val email = event.email
                val googleTokenId = event.googleTokenId

                viewModelScope.launch {
                    // Google sign-up skips the verification sheet; on a 200 it sends the same
                    // "userId" result as the email path.
                    val loginWithGoogleResponse = logInWithGoogle(name, email, "", googleTokenId, "")
                    when (loginWithGoogleResponse.responseCode) {
                        200 -> {
                            val data = loginWithGoogleResponse.data as UserModel
                            _state.update { it.copy(user = data.userNoTokensDto) }
                            Log.d("TAG", "signUpWithGoogle: Step 2: ${data.userNoTokensDto}")

                            val rcResId = data.userNoTokensDto.id
                            resultChannel.send(mapOf("userId" to rcResId))
                        }
                        else -> {
                            val error = loginWithGoogleResponse.error?.detail.toString()
                            // Only the failure branch clears signUpWithGoogleLoading; the success
                            // branch leaves it unchanged.
                            _state.update { it.copy(generalError = error, signUpWithGoogleLoading = false) }
                        }
                    }
                }
            }
            is SignUpEvents.OnVerifyEmailSheetOpen -> {
                _state.update { it.copy(verifyEmailSheetOpen = event.isOpen) }
            }
            is SignUpEvents.OnResendVerificationEmail -> {
                // With no created user, an empty id is passed to the resend call.
                val userId = state.value.user?.id ?: ""
                viewModelScope.launch {
                    _state.update { it.copy(isResendingEmail = true) }

                    // Calls the use case's network check and its repository directly, so an
                    // offline device gets the network-unavailable response and never reaches the
                    // resend request.
                    val response = if (emailNewCode.checkNetworkUnavailable()) {
                        CheckNetworkUnavailable.networkUnavailableResponse()
                    } else {
                        emailNewCode.userRepository.emailNewCode(userId)
                    }

                    when (response.responseCode) {
                        // Any code other than 200, including the offline response, shows the same
                        // fixed error text.
                        200 -> _state.update { it.copy(snackbarMessage = "Email sent successfully") }
                        else -> _state.update { it.copy(generalError = "An error occurred while sending the verification email") }
                    }

                    _state.update { it.copy(isResendingEmail = false) }
                }
            }
            is SignUpEvents.OnClearSnackbarMessage -> {
                _state.update { it.copy(snackbarMessage = "") }
            }
            is SignUpEvents.OnToggleSignUpWithGoogleLoading -> {
                // Flips the flag based on the current state value, so two toggles in a row return
                // it to where it started.
                _state.update { it.copy(signUpWithGoogleLoading = !state.value.signUpWithGoogleLoading) }
            }
            is SignUpEvents.OnTogglePasswordVisibility -> {
                _state.update { it.copy(showPassword = !state.value.showPassword) }
            }
            is SignUpEvents.OnShowChangeServerDialog -> {
                _state.update { it.copy(showChangeServers = !state.value.showChangeServers) }
            }
            is SignUpEvents.OnChangeServer -> {
                // The current setting is read before the coroutine starts, and the inverse is
                // saved, so true becomes false and false becomes true.
                val server = state.value.useStagingServer
                viewModelScope.launch {
                    val repository = dataStoreRepository as DataStoreRepositoryImpl
                    repository.saveBoolean(!server, repository.useStagingServerKey)
                    // Sent only after saveBoolean returns, so the new setting is stored before the
                    // screen is told to close.
                    _closeApp.send("finished")
                }
            }
            is SignUpEvents.OnFetchRCUser -> {
                viewModelScope.launch {
                    getRCUser()
                        .catch { exception ->
                            Log.d("TAG", "fetchRCUser: Step 3 error ${exception.message}")
                            // Any exception from the RevenueCat flow clears both loading flags and
                            // shows a fixed message.
                            _state.update { it.copy(isLoading = false, generalError = "An error occurred with Revenue Cat while fetching the user", signUpWithGoogleLoading = false) }
                        }
                        .collect { user ->
                            Log.d("TAG", "fetchRCUser: Step 3 ${user}")

                            val entitlementList = _state.value.user?.entitlementModelList
                            // Navigates to products when RevenueCat lists no active entitlements,
                            // or when the backend entitlement list is valid; the dialog appears
                            // only when RevenueCat has active entitlements and the backend list is
                            // not valid.
                            if (user.entitlements.active.isEmpty() || entitlementIsValid(entitlementList)) {
                                resultChannel.send(mapOf("nav" to "products"))
                            } else {
                                _state.update { it.copy(showSubscriptionRequiredDialog = true) }
                            }
                        }
                }
            }
            is SignUpEvents.OnToggleAlreadySubscribedDialog -> {
                // No action for this event
            }
            is SignUpEvents.OnRestorePurchases -> {
                // isRestoring is set before the coroutine starts, so the UI shows progress at
                // once; the catch and collect branches are the two places that clear it.
                _state.update {
                    it.copy(isRestoring = true)
                }

                viewModelScope.launch {
                    // Each user the flow emits closes the subscription dialog and shows the
                    // success dialog, whether or not the restore found any entitlement.
                    restorePurchases()
                        .catch { exception ->
                            _state.update {
                                it.copy(
                                    generalError = exception.message ?: "Unknown error",
                                    showSubscriptionRequiredDialog = false,
                                    isRestoring = false
                                )
                            }
                        }
                        .collect { user ->
                            _state.update {
                                it.copy(
                                    showSubscriptionRequiredDialog = false,
                                    isRestoring = false,
                                    restoreSuccessMessage = "Restore successful",
                                    showRestoreSuccessDialog = true
                                )
                            }

                            if (user.entitlements.active.isNotEmpty()) {
                                // this triggers an api call that will check if the user is ready
                                viewModelScope.launch {
                                    // Polling starts only when the restored user has an active
                                    // entitlement; otherwise the success dialog is the only
                                    // result.
                                    loopFetchUser()
                                }
                            }
                        }
                }
            }
            is SignUpEvents.OnSetRestoreSuccessfulDialog -> {
                _state.update {
                    it.copy(showRestoreSuccessDialog = false)
                }
            }
        }
    }

    /**
     * The button is enabled only when name and email are non-empty and the password has at least 8
     * characters. For example, name "A", email "a@b" and password "1234567" give false, and one
     * more password character gives true.
     */
    private fun setButtonActive() {
        val name = _state.value.name
        val email = _state.value.email
        val password = _state.value.password
        val isActive = name.isNotEmpty() && email.isNotEmpty() && password.length >= 8
        _state.update { it.copy(isButtonEnabled = isActive) }
    }

    /**
     * Each call fetches the user once. On a non-200 code it shows the error and stops; on valid
     * entitlements it sends "home" and stops; otherwise it waits one second and launches a fresh
     * call.
     */
    private suspend fun loopFetchUser() {

        val response = getAccessToken()
        if (response.responseCode != 200) {
            val error = response.error?.detail.toString()
            _state.update { it.copy(generalError = error) }
            return
        }
        val data = response.data as UserModel

        val entitlementList = data.userNoTokensDto.entitlementModelList
        if (entitlementIsValid(entitlementList)) {
            resultChannel.send(mapOf("nav" to "home"))
            return
        } else {
            // entitlements not valid yet
            // wait 1 second and try again
            delay(1_000)
            // The retry runs in a new coroutine, so this call returns right after the launch and
            // the polling goes on in viewModelScope until one of the stopping cases is reached or
            // the scope is cancelled.
            viewModelScope.launch {
                loopFetchUser()
            }
        }
    }
}
