/*
 * Backs the buy-prints screen. It loads the API user first, and only when that succeeds does it
 * collect the offerings into the state flow. Failures land in errorString, except two server
 * detail texts, which are sent through the credential channel instead. After a purchase,
 * updateCredits re-fetches the user until the stored credit count changes.
 */
package org.quadenor.stanza.presentation.settings.buyPrints

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.quadenor.stanza.domain.models.UserNoTokensModel
import org.quadenor.stanza.domain.useCases.rc.GetCurrentRCOfferings
import org.quadenor.stanza.domain.useCases.user.api.GetAPIUser
import org.quadenor.stanza.domain.useCases.utility.CheckNetworkUnavailable

class BuyPrintsViewModel(
    private val getCurrentUser: GetAPIUser,
    private val getCurrentRCOfferings: GetCurrentRCOfferings,
    private val checkNetwork: CheckNetworkUnavailable,
) : ViewModel() {

    private val _state: MutableStateFlow<BuyPrintsState> = MutableStateFlow(
        BuyPrintsState(null, false, emptyList(), "", "", "", false)
    )
    val state = _state.asStateFlow()

    /**
     * A Channel built with no capacity is a rendezvous channel, so send suspends until a collector
     * takes the value. With receiveAsFlow, each value reaches only one collector.
     */
    private val invalidCredentialChannel = Channel<String>()
    val buyPrintsInvalidCredChannel = invalidCredentialChannel.receiveAsFlow()

    init {
        // Products are requested only after the user has been stored. A failed user call therefore
        // leaves productList unchanged.
        getUser { getProducts() }
    }

    private fun getProducts() {
        val networkUnavailable = checkNetwork()
        _state.update {
            // Clearing the text when the network is reachable removes a stale offline message left
            // by an earlier attempt.
            it.copy(errorString = if (networkUnavailable) "Internet access is currently unavailable" else "")
        }
        if (!networkUnavailable) {
            viewModelScope.launch {
                // catch handles only failures of the offerings flow. After it runs, collection
                // ends and the list keeps its previous contents.
                getCurrentRCOfferings()
                    .catch { cause: Throwable ->
                        _state.update { state ->
                            state.copy(errorString = cause.message ?: "Error fetching purchase options")
                        }
                    }
                    .collect { products ->
                        _state.update { it.copy(productList = products) }
                    }
            }
        }
    }

    fun getUser(success: () -> Unit) {
        _state.update { it.copy(errorString = "") }
        viewModelScope.launch {
            val networkResponse = getCurrentUser()
            if (networkResponse.responseCode == 200) {
                // This cast throws if a 200 response carries data of another type.
                val model = networkResponse.data as UserNoTokensModel
                _state.update { it.copy(user = model) }
                success()
            } else {
                val error = networkResponse.error
                // If error or detail is null, toString gives the text "null", which then falls
                // through to errorString.
                val message = error?.detail.toString()
                if (message == "subscription-required")
                    invalidCredentialChannel.send("auth")
                else if (message == "Refresh Token invalid")
                    invalidCredentialChannel.send("signup")
                else _state.update { it.copy(errorString = message) }
            }
        }
    }

    fun onEvent(event: BuyPrintsEvents) {
        when (event) {
            is BuyPrintsEvents.OnToggleDialogOpen -> {
                // The value is read outside update, so the toggle is based on a snapshot taken
                // before the update runs.
                val playDialogOpen = state.value.differentAmountDialogOpen
                _state.update { it.copy(differentAmountDialogOpen = !playDialogOpen) }
            }

            is BuyPrintsEvents.OnPrintPurchaseSuccess -> {
                _state.update { it.copy(snackBarMessage = "Prints purchased successfully") }
                // The snackbar text is set first, so it shows while the credits are still being
                // refreshed.
                updateCredits()
            }

            is BuyPrintsEvents.OnSetPurchaseError -> _state.update { it.copy(purchaseError = event.error) }
            is BuyPrintsEvents.OnClearSnackBar -> {
                _state.update { it.copy(snackBarMessage = "") }
            }
            is BuyPrintsEvents.OnRetry -> getUser { getProducts() }
        }
    }

    // Polls the user every second until the credit count differs from the current one.
    fun updateCredits(){
        _state.update { it.copy(updatingCredits = true) }
        viewModelScope.launch {
            val networkResponse = getCurrentUser()
            if (networkResponse.responseCode != 200) {
                val error = networkResponse.error
                val message = error?.detail.toString()
                _state.update { it.copy(purchaseError = message) }
            } else {
                val model = networkResponse.data as UserNoTokensModel
                // Example: stored credits 5 and fetched 5 means wait and retry, while fetched 8
                // stores the user and stops. If no user is stored yet, the left side is compared
                // with null, so any non-null count ends the polling.
                if(model.credits != _state.value.user?.credits){
                    _state.update { it.copy(user = model, updatingCredits = false) }
                }else{
                    delay(1000)
                    // Each retry launches a new coroutine in viewModelScope, so polling stops when
                    // the ViewModel is cleared.
                    updateCredits()
                }
            }
        }
    }
}
