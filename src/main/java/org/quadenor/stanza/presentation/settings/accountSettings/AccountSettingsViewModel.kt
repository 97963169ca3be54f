/*
 * Drives the account settings screen: the current user streams into one state snapshot, and
 * onEvent either flips sheet and dialog flags at once or launches coroutines for sign-out,
 * deletion and renaming. Deletion and renaming results are written back into state, except a
 * successful deletion, which is sent once as "success" on the channel. OnChangeName submits
 * whatever name OnNameChanged last stored.
 */
package org.quadenor.stanza.presentation.settings.accountSettings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.quadenor.stanza.domain.models.UserNoTokensModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import org.quadenor.stanza.domain.useCases.user.api.DeleteUser
import org.quadenor.stanza.domain.useCases.user.api.SignUserOut
import org.quadenor.stanza.domain.useCases.user.api.UpdateUserName
import org.quadenor.stanza.domain.useCases.user.local.GetCurrentUser

class AccountSettingsViewModel(
    private val signUserOut: SignUserOut,
    private val getCurrentUser: GetCurrentUser,
    private val deleteUser: DeleteUser,
    private val updateUserName: UpdateUserName
):ViewModel(){

    private val _state = MutableStateFlow(
        AccountSettingsState(
            userNoTokensModel = null,
            signOutSheetOpen = false,
            deleteSheetOpen = false,
            loadingDelete = false,
            error = "",
            expired = false,
            showUpdateUserNameDialog = false,
            name = "",
            loadingNameChange = false,
            changeNameError = ""
        )
    )
    val state = _state.asStateFlow()

    /**
     * Default rendezvous channel: send suspends until a collector of channel takes the message, so
     * each message is delivered once rather than replayed like state.
     */
    private val _channel = Channel<String>()
    val channel = _channel.receiveAsFlow()

    init {
        viewModelScope.launch {
            // Collects for the life of viewModelScope, so every emitted user replaces
            // userNoTokensModel.
            getCurrentUser().collect() { user ->
                _state.update { it.copy(userNoTokensModel = user) }
            }
        }
    }
    fun onEvent(event: AccountSettingsEvents){
        when(event){
            is AccountSettingsEvents.OnSheetToggle -> {
                _state.update { it.copy(signOutSheetOpen = !_state.value.signOutSheetOpen) }
            }
            is AccountSettingsEvents.OnSignOut -> {
                // The sheet closes at once; the sign-out result is not examined here.
                _state.update { it.copy(signOutSheetOpen = false) }
                viewModelScope.launch {
                    signUserOut()
                }
            }
            is AccountSettingsEvents.OnDeleteSheetToggle -> {
                _state.update { it.copy(deleteSheetOpen = !_state.value.deleteSheetOpen) }
            }
            is AccountSettingsEvents.OnClearError -> {
                _state.update { it.copy(error = "") }
            }
            is AccountSettingsEvents.OnDeleteAccount -> {
                viewModelScope.launch {
                    // The flag is set before the id check, so with a null or empty id no request
                    // is made and the flag is simply cleared again.
                    _state.update { it.copy(loadingDelete = true) }
                    val id = _state.value.userNoTokensModel?.id
                    if (id?.isNotEmpty() == true){
                        val response = deleteUser(id)
                        // Only 204 counts as success; any other code closes the sheet and shows
                        // the error detail, which becomes the text "null" when absent.
                        if (response.responseCode == 204){
                            // Suspends until the screen collects it, so loadingDelete stays true
                            // until then.
                            _channel.send("success")
                        } else {
                            _state.update { it.copy(deleteSheetOpen = false) }
                            _state.update { it.copy(error = response.error?.detail.toString()) }
                        }
                    }
                    _state.update { it.copy(loadingDelete = false) }
                }
            }
            is AccountSettingsEvents.OnSetChangeNameDialog -> {
                _state.update { it.copy(showUpdateUserNameDialog = event.value) }
            }
            is AccountSettingsEvents.OnNameChanged -> {
                _state.update { it.copy(name = event.name) }
            }
            is AccountSettingsEvents.OnChangeName -> {
                // An empty name is ignored without feedback, and no loading flag is set.
                val title = _state.value.name
                if (title.isNotEmpty()){
                    _state.update { it.copy(loadingNameChange = true) }
                    viewModelScope.launch {
                        val response = updateUserName(title)
                        // On 200 the returned user replaces the stored one and the dialog closes;
                        // other codes keep it open with changeNameError set.
                        if (response.responseCode == 200){
                            _state.update { it.copy(showUpdateUserNameDialog = false, userNoTokensModel = response.data as UserNoTokensModel) }
                        } else
                            _state.update { it.copy(changeNameError = response.error?.detail.toString()) }
                        _state.update { it.copy(loadingNameChange = false) }
                    }
                }
            }
        }
    }
}
