/*
 * Backs a subscription products screen with a single ProductState flow that every event and
 * coroutine updates through update. On creation it loads the API user and sends the user id on the
 * result channel. If the user's entitlement is valid it refreshes tokens and sends a home
 * navigation entry; otherwise it stores the user and its first entitlement source. UI events
 * arrive through onEvent, which launches coroutines for sign out, account deletion, RevenueCat
 * product and customer-info fetches, and purchase restore. After a subscription or restore,
 * getUser polls the API each second until the entitlement is valid, then refreshTokens sends the
 * navigation entry.
 */
package org.quadenor.stanza.presentation.products

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.revenuecat.purchases.Purchases
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.quadenor.stanza.domain.models.UserNoTokensModel
import org.quadenor.stanza.domain.useCases.rc.GetCurrentRCProducts
import org.quadenor.stanza.domain.useCases.rc.GetRCUser
import org.quadenor.stanza.domain.useCases.rc.RestorePurchases
import org.quadenor.stanza.domain.useCases.user.api.DeleteUser
import org.quadenor.stanza.domain.useCases.user.api.EntitlementIsValid
import org.quadenor.stanza.domain.useCases.user.api.GetAPIUser
import org.quadenor.stanza.domain.useCases.user.api.GetAccessToken
import org.quadenor.stanza.domain.useCases.user.api.SignUserOut

class ProductScreenViewModel(
    val getCurrentRCProducts: GetCurrentRCProducts,
    val restorePurchases: RestorePurchases,
    val getRCUser: GetRCUser,
    private val getCurrentUser: GetAPIUser,
    private val signUserOut: SignUserOut,
    private val deleteAccount: DeleteUser,
    private val getAccessToken: GetAccessToken,
    private val entitlementIsValid: EntitlementIsValid,
): ViewModel() {
    /**
     * Starts with an empty product list so the UI can render before RevenueCat products arrive;
     * OnFetchProducts fills it later.
     */
    private val _state = MutableStateFlow(
        ProductState(
            productList = emptyList()
        )
    )
    val state = _state.asStateFlow()

    /**
     * Carries one-shot maps keyed either "userId" (from init) or "nav" with value "home" (from
     * refreshTokens). A default Channel has no buffer, so each send suspends until the UI collects
     * it.
     */
    private val resultChannel = Channel<Map<String, String?>>()
    /**
     * receiveAsFlow hands each value to only one collector, so a second collector would split the
     * events rather than see them all.
     */
    val channel = resultChannel.receiveAsFlow()

    /**
     * Emits true only after the delete call returns 204; failures are reported through
     * generalError instead.
     */
    private val userDeletedChannel = Channel<Boolean>()
    val userDeletedChannelFlow = userDeletedChannel.receiveAsFlow()

    /**
     * Runs once per ViewModel instance, before any event is handled.
     */
    init {
        viewModelScope.launch {
            val response = getCurrentUser()
            // Any non-200 code ends the init work, and the user is never stored; the message falls
            // back to "An error occurred" when the error has no detail.
            if (response.responseCode != 200) {
                _state.update {
                    it.copy(
                        generalError = response.error?.detail?.toString() ?: "An error occurred"
                    )
                }
                return@launch
            }
            // Assumes a 200 response carries a UserNoTokensModel; the cast fails for any other
            // data type.
            val user = response.data as UserNoTokensModel
            val userId = user.id
            // Suspends here until the UI collects, so the entitlement check below waits for that
            // collection.
            resultChannel.send(mapOf(Pair("userId", userId)))
            val entitlementList = user.entitlementModelList
            // On this path the user is not written to state, so state.user stays null unless a
            // later step sets it.
            if (entitlementIsValid(entitlementList)) {
                refreshTokens()
                return@launch
            }
            // With no entitlements the source becomes an empty string and enableRetry becomes
            // true; with any entitlement enableRetry is false.
            val firstEntitlement = entitlementList.firstOrNull()
            val source = firstEntitlement?.source ?: ""
            _state.update {
                it.copy(
                    user = user,
                    sourceOfUserLatestEntitlement = source,
                    enableRetry = user.entitlementModelList.isEmpty()
                )
            }
        }
    }

    fun onEvent(event: ProductEvent) {
        when (event) {
            ProductEvent.OnSignOut -> {
                viewModelScope.launch {
                    signUserOut()
                }
            }
            ProductEvent.OnToggleSignInSheet -> _state.update { it.copy(
                signOutSheetIsOpen = !_state.value.signOutSheetIsOpen
            ) }
            ProductEvent.OnDeleteAccountClicked -> {
                // The user id comes from state, so it is null whenever init returned early or took
                // the valid-entitlement branch.
                val userId = state.value.user?.id
                if (userId == null) {
                    _state.update {
                        it.copy(
                            generalError = "An error occurred"
                        )
                    }
                    return
                }
                // Set before the coroutine starts, so the UI shows the deleting state at once.
                _state.update {
                    it.copy(
                        isDeleting = true
                    )
                }
                viewModelScope.launch {
                    val response = deleteAccount(userId)
                    // Only 204 counts as success; any other code, including 200, is treated as an
                    // error.
                    if (response.responseCode == 204) {
                        userDeletedChannel.send(true)
                    } else {
                        _state.update {
                            it.copy(
                                generalError = response.error?.detail.toString()
                            )
                        }
                    }
                    // Runs after both outcomes, closing the sheet and clearing isDeleting.
                    _state.update {
                        it.copy(
                            deleteAccountSheetIsOpen = false,
                            isDeleting = false
                        )
                    }
                }
            }
            ProductEvent.OnToggleDeleteAccountSheet -> _state.update { it.copy(
                deleteAccountSheetIsOpen = !_state.value.deleteAccountSheetIsOpen
            ) }
            // Starts the polling loop in getUser, which ends in navigation once the backend
            // reports a valid entitlement.
            ProductEvent.OnSubscriptionSuccess -> getUser()
            is ProductEvent.OnToggleLoading -> {
                // Flips isLoading only for the item whose rcPackage equals the event's; for
                // example, a list of three packages with the second matching gives only the second
                // item its isLoading flipped.
                val updatedList = state.value.productList.map { item ->
                    if (item.rcPackage == event.packageUi.rcPackage) {
                        item.copy(isLoading = !item.isLoading)
                    }
                    else {
                        item
                    }
                }
                _state.update { it.copy(
                    productList = updatedList
                ) }
            }
            is ProductEvent.OnToggleShowDialog -> {
                // The message is replaced on every toggle, including when the dialog closes.
                _state.update { it.copy(
                    showDialog = !_state.value.showDialog,
                    dialogMessage = event.text
                ) }
            }
            is ProductEvent.SetGeneralError -> {
                _state.update {
                    it.copy(
                        generalError = event.error
                    )
                }
            }
            // The two launches run independently, so a customer-info failure does not stop the
            // product fetch.
            ProductEvent.OnFetchProducts -> {
                viewModelScope.launch {
                    // Customer info is only logged; its errors are logged, and state is not
                    // changed.
                    getRCUser()
                        .catch {
                            Log.e("RevenueCat", "Error fetching customer info: $it")
                        }.collect { customerInfo ->
                            Log.d("RevenueCat", "Customer info: $customerInfo")
                            val activeEntitlements = customerInfo.entitlements.active
                            if (activeEntitlements.isNotEmpty()) {
                                Log.d("RevenueCat", "Active entitlements: $activeEntitlements")
                            } else {
                                Log.d("RevenueCat", "No active entitlements for user.")
                            }

                            Log.d("RevenueCat", "Original App User ID: ${customerInfo.originalAppUserId}")
                        }
                }
                viewModelScope.launch {
                    // Each emission replaces the whole list, resetting every item's isLoading to
                    // false; an error sets productsError and keeps the previous list.
                    getCurrentRCProducts(Purchases.sharedInstance)
                        .catch { e ->
                            _state.update { it.copy(
                                productsError = e.message ?: "Unknown error"
                            ) }
                        }
                        .collect { products ->
                            val updatedUi = products.map { product ->
                                PackageUi(
                                    rcPackage = product,
                                    isLoading = false
                                )
                            }
                            _state.update {
                                it.copy(
                                    productList = updatedUi
                                )
                            }
                        }
                }
            }
            // Set before the coroutine starts so the UI shows restore progress at once.
            ProductEvent.OnRestorePurchases -> {
                _state.update { it.copy(
                    restoringPurchase = true
                ) }
                viewModelScope.launch {
                    restorePurchases()
                        .catch { e ->
                            _state.update { it.copy(
                                generalError = e.message ?: "Unknown error",
                                showAlreadySubscribedDialog = false,
                                restoringPurchase = false
                            ) }
                        }
                        .collect { purchases ->
                            _state.update { it.copy(
                                showAlreadySubscribedDialog = false,
                                restoringPurchase = false
                            ) }
                            // Dispatches back through onEvent: first it opens the dialog with the
                            // message, then it starts polling the user the same way a new
                            // subscription does.
                            onEvent(ProductEvent.OnToggleShowDialog("Restored purchase successfully"))
                            onEvent(ProductEvent.OnSubscriptionSuccess)
                        }
                }
            }
            is ProductEvent.OnToggleAlreadySubscribedDialog -> {
                _state.update { it.copy(
                    showAlreadySubscribedDialog = !_state.value.showAlreadySubscribedDialog
                ) }
            }
        }
    }

    /**
     * Stops only on a non-200 response, which records an error, or on a valid entitlement, which
     * hands off to refreshTokens.
     */
    private fun getUser() {
        viewModelScope.launch {
            val response = getCurrentUser()
            if (response.responseCode != 200) {
                _state.update { it.copy(
                    isLoading = false,
                    generalError = response.error?.detail.toString()
                ) }
                return@launch
            }
            val user = response.data as UserNoTokensModel
            val entitlements = user.entitlementModelList
            if (entitlementIsValid(entitlements)) {
                refreshTokens()
                return@launch
            }
            // Poll until the new entitlement shows up on the user
            delay(1000L)
            // Each retry launches a fresh coroutine in viewModelScope, so polling stops when the
            // ViewModel is cleared.
            getUser()
        }
    }

    /**
     * Called from init and from getUser once the entitlement is valid.
     */
    private fun refreshTokens() {
        viewModelScope.launch {
            val response = getAccessToken()
            if (response.responseCode == 200) {
                // A 200 sends the home navigation entry and suspends until the UI collects it; any
                // other code records the error detail and clears isLoading.
                resultChannel.send(mapOf(Pair("nav", "home")))
            } else {
                _state.update {
                    it.copy(
                        isLoading = false,
                        generalError = response.error?.detail.toString()
                    )
                }
            }
        }
    }
}
