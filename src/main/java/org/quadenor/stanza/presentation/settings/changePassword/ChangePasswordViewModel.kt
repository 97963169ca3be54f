/*
 * Holds the change-password screen's state in a StateFlow and turns ChangePasswordEvents into
 * updates of that state. Init collects the current user into state so that its id is ready later.
 * Typing events store the text, clear that field's error and recompute enableButton, while toggle
 * events flip visibility flags. OnUpdatePassword validates all three fields and, if a user id is
 * present, calls ChangePassword in viewModelScope. It then either sends a success message through
 * the channel or writes the error into generalError, and clears isLoading afterwards.
 */
package org.quadenor.stanza.presentation.settings.changePassword

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.quadenor.stanza.domain.useCases.user.api.ChangePassword
import org.quadenor.stanza.domain.useCases.user.local.GetCurrentUser

class ChangePasswordViewModel(
    private val getCurrentUser: GetCurrentUser,
    private val changePassword: ChangePassword,
): ViewModel() {

    /**
     * Starts with no user, every text and error empty, the button disabled and all passwords
     * hidden.
     */
    private val _state = MutableStateFlow(
        ChangePasswordState(
            user = null,
            enableButton = false,
            generalError = "",
            isLoading = false,
            currentPassword = "",
            currentPasswordError = "",
            showCurrentPassword = false,
            newPassword = "",
            newPasswordError = "",
            showNewPassword = false,
            confirmNewPassword = "",
            confirmNewPasswordError = "",
            showConfirmNewPassword = false
        )
    )
    val state = _state.asStateFlow()

    /**
     * A Channel built with default capacity is a rendezvous channel, so send suspends until the
     * screen collects the message. receiveAsFlow hands each message to a single collector, which
     * makes this a one-shot event stream, unlike state.
     */
    private val _channel = Channel<String>()
    val channel = _channel.receiveAsFlow()

    init {
        viewModelScope.launch {
            // Runs for the ViewModel's lifetime and each emission replaces user, so
            // OnUpdatePassword uses whichever user was collected last.
            getCurrentUser().collect{ user ->
                _state.update {
                    it.copy(user = user)
                }
            }
        }

    }

    /**
     * Reads the current state, so callers must store the new text before calling this. Only
     * lengths are checked: current "abcdefgh" (8), new "12345678" (8) and confirm "1234567" (7)
     * give false.
     */
    fun enableButton(): Boolean{
        val currentPassword = _state.value.currentPassword
        val newPassword = _state.value.newPassword
        val confirmNewPassword = _state.value.confirmNewPassword
        return currentPassword.length >= 8 && newPassword.length >= 8 && confirmNewPassword.length >= 8
    }

    fun onEvent(events: ChangePasswordEvents){
        when(events){
            is ChangePasswordEvents.OnCurrentPasswordChanged -> {
                _state.update {
                    it.copy(
                        currentPassword = events.currentPassword,
                        currentPasswordError = ""
                    )
                }
                // A separate update, so that enableButton reads the password already stored by the
                // update above.
                _state.update {
                    it.copy(
                        enableButton = enableButton()
                    )
                }
            }

            is ChangePasswordEvents.OnConfirmNewPasswordChanged -> {
                // Also clears generalError, which may hold the mismatch message or a server error.
                _state.update {
                    it.copy(
                        generalError = "",
                        confirmNewPassword = events.confirmNewPasswordChanged,
                        confirmNewPasswordError = ""
                    )
                }
                _state.update {
                    it.copy(
                        enableButton = enableButton()
                    )
                }
            }

            is ChangePasswordEvents.OnNewPasswordChanged -> {
                _state.update {
                    it.copy(
                        generalError = "",
                        newPassword = events.newPassword,
                        newPasswordError = ""
                    )
                }
                _state.update {
                    it.copy(
                        enableButton = enableButton()
                    )
                }
            }

            ChangePasswordEvents.OnToggleConfirmNewPasswordVisibility -> {
                val visible = !_state.value.showConfirmNewPassword
                _state.update {
                    it.copy(showConfirmNewPassword = visible)
                }
            }

            ChangePasswordEvents.OnToggleCurrentPasswordVisibility -> {
                val visible = !_state.value.showCurrentPassword
                _state.update {
                    it.copy(showCurrentPassword = visible)
                }
            }

            ChangePasswordEvents.OnToggleNewPasswordVisibility -> {
                val visible = !_state.value.showNewPassword
                _state.update {
                    it.copy(showNewPassword = visible)
                }
            }

            // The three fields are read once, and every check below runs, so all errors appear
            // together rather than stopping at the first one.
            ChangePasswordEvents.OnUpdatePassword -> {
                val currentPassword = _state.value.currentPassword
                val newPassword = _state.value.newPassword
                val confirmNewPassword = _state.value.confirmNewPassword

                var isValid = true

                if(currentPassword.isEmpty()){
                    _state.update {
                        it.copy(currentPasswordError = "Please fill the blank")
                    }
                    isValid = false
                }

                if(newPassword.isEmpty()){
                    _state.update {
                        it.copy(newPasswordError = "Please fill the blank")
                    }
                    isValid = false
                }

                if(confirmNewPassword.isEmpty()){
                    _state.update {
                        it.copy(confirmNewPasswordError = "Please fill the blank")
                    }
                    isValid = false
                }

                // This check also runs when both fields are empty, but two empty strings match, so
                // in that case only the fill-blank errors appear.
                if(newPassword != confirmNewPassword){
                    _state.update {
                        it.copy(generalError = "Passwords do not match")
                    }
                    isValid = false
                }

                if(isValid){
                    _state.update {
                        it.copy(isLoading = true)
                    }

                    // The id comes from the user collected in init. If it is null, no request is
                    // sent.
                    val id = _state.value.user?.id
                    val currentPasswordVal = _state.value.currentPassword
                    val newPasswordVal = _state.value.newPassword

                    if (id != null) {
                        viewModelScope.launch {
                            // Only response code 200 counts as success. Any other code shows
                            // error.detail as text, falling back to "Something went wrong" when
                            // error or detail is null.
                            changePassword(id, currentPasswordVal, newPasswordVal).let { response ->
                                if(response.responseCode == 200){
                                    _channel.send("Password changed successfully")
                                }else{
                                    _state.update {
                                        it.copy(generalError = response.error?.detail?.toString() ?: "Something went wrong")
                                    }
                                }
                                // Reached after either branch, so loading ends whether the server
                                // accepted or rejected the change.
                                _state.update {
                                    it.copy(isLoading = false)
                                }
                            }
                        }
                    } else {
                        // Without a user id, the loading flag is reset at once and no message or
                        // error is shown.
                        _state.update {
                            it.copy(isLoading = false)
                        }
                    }

                }
            }
        }
    }

}
