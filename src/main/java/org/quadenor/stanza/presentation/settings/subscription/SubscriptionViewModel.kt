/*
 * Shows the user's subscription status by watching the locally stored user and deriving display
 * fields from the first entitlement: days left, a formatted expiry time, a plan label, its source
 * and an expiry message. For a trial entitlement it also collects RevenueCat packages into product
 * rows for the UI. UI events change the one SubscriptionState held in _state, which callers read
 * through state. After a successful purchase, the API user is polled until the first entitlement
 * is an unexpired purchase; then an access token is requested and the loading flag is cleared.
 */
package org.quadenor.stanza.presentation.settings.subscription

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.revenuecat.purchases.Purchases
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.quadenor.stanza.domain.models.UserNoTokensModel
import org.quadenor.stanza.domain.useCases.rc.GetCurrentRCProducts
import org.quadenor.stanza.domain.useCases.user.api.GetAPIUser
import org.quadenor.stanza.domain.useCases.user.api.GetAccessToken
import org.quadenor.stanza.domain.useCases.user.api.SignUserOut
import org.quadenor.stanza.domain.useCases.user.local.GetCurrentUser
import org.quadenor.stanza.presentation.products.PackageUi

class SubscriptionViewModel (
    private val getCurrentUser: GetCurrentUser,
    private val getAPIUser: GetAPIUser,
    private val signUserOut: SignUserOut,
    private val getCurrentRCProducts: GetCurrentRCProducts,
    private val getAccessToken: GetAccessToken
) : ViewModel() {
    /**
     * Holds the only mutable screen state; every handler changes it through update and copy, and
     * callers get the read-only view below.
     */
    private val _state = MutableStateFlow(SubscriptionState())
    val state = _state.asStateFlow()

    init {
        viewModelScope.launch {
            // Each emission of the stored user reruns the whole derivation; null emissions are
            // skipped, so the previous state stays on screen.
            getCurrentUser().collect { user ->
                user?.let { user ->
                    _state.update {
                        it.copy(
                            user = user
                        )
                    }

                    // Only the first entitlement is used; with an empty list the user is stored
                    // but days left, dates, labels and products stay as they were.
                    if (user.entitlementModelList.isNotEmpty()) {
                        // expiresAt is parsed as an ISO date-time, moved to the device zone and
                        // cut to a date, so the count is whole calendar days: an expiry later
                        // today gives 0, one tomorrow gives 1, and a past expiry gives a negative
                        // number.
                        val daysLeft =
                            user.entitlementModelList[0]?.let { entitlement ->
                                val expiryDate = ZonedDateTime.parse(
                                    entitlement.expiresAt,
                                    DateTimeFormatter.ISO_DATE_TIME,
                                ).withZoneSameInstant(ZoneId.systemDefault())
                                    .toLocalDate()

                                val today = LocalDate.now()
                                ChronoUnit.DAYS.between(today, expiryDate)
                            }
                        _state.update {
                            // The expiry instant is shown in the device zone as
                            // month/day/four-digit year, then 12-hour time with an AM/PM marker.
                            it.copy(
                                daysLeft = daysLeft,
                                friendlyDate =
                                user.entitlementModelList[0]?.let { entitlement ->
                                    ZonedDateTime.parse(
                                        entitlement.expiresAt,
                                        DateTimeFormatter.ISO_DATE_TIME
                                    ).withZoneSameInstant(ZoneId.systemDefault())
                                        .format(
                                            DateTimeFormatter.ofPattern("MM/dd/yyyy h:mm a")
                                        )
                                }
                            )
                        }

                        val subType = user.entitlementModelList[0]?.source
                        // Reads friendlyDate back from state, so it depends on the update above
                        // having run first; a source other than admin, trial or purchase yields an
                        // empty message.
                        val feedbackStr = user.entitlementModelList[0]?.let {
                            when (subType) {
                                "admin" -> "You were granted a subscription by admin, which will expire on ${state.value.friendlyDate}"
                                "trial" -> "Your free trial will expire on ${state.value.friendlyDate}"
                                "purchase" -> "Your subscription will expire on ${state.value.friendlyDate}"

                                else -> ""
                            }
                        }
                        _state.update {
                            it.copy(
                                planLabel = user.entitlementModelList[0]?.let {
                                    // Only the source "trial" gives "free trial"; any other source
                                    // gives "subscription", and a null first entry gives an empty
                                    // label.
                                    if(subType == "trial")
                                        "free trial"
                                    else
                                        "subscription"
                                } ?: "",
                                source = subType ?: "",
                                expiryMessage = feedbackStr ?: "",
                            )
                        }


                        // Trial users are shown purchasable packages; this collection runs in its
                        // own coroutine so it does not block the user flow above.
                        if (user.entitlementModelList[0]?.source == "trial") {
                            viewModelScope.launch {
                                getCurrentRCProducts(Purchases.sharedInstance)
                                    .collect { packages ->
                                        val productList =
                                            packages.map {
                                                // Each emission replaces the whole product list,
                                                // with every row starting out not loading.
                                                PackageUi(it, false)
                                            }
                                        _state.update { it.copy(productList = productList) }
                                    }
                            }

                        }
                    }
                }
            }
        }
    }

    fun onEvent(event: SubscriptionEvents) {
        when (event) {
            is SubscriptionEvents.OnSignOut -> {
                // Sign-out runs as a suspend call on the view model scope, so it is cancelled if
                // the view model is cleared.
                viewModelScope.launch {
                    signUserOut()
                }
            }

            is SubscriptionEvents.OnSubscriptionSuccess -> {
                // Starts the polling loop that waits for the purchase to reach the API user.
                viewModelScope.launch { pollForNewEntitlement() }
            }
            is SubscriptionEvents.OnClearSnackBarMessage -> {
                _state.update {
                    it.copy(
                        snackbarMessage = ""
                    )
                }
            }
            is SubscriptionEvents.OnToggleSignOutSheet -> {
                // The current flag is read before the update and then inverted, so each event
                // flips the sign-out sheet between open and closed.
                val sheetOpen = _state.value.sheetOpen
                _state.update {
                    it.copy(
                        sheetOpen = !sheetOpen
                    )
                }
            }
            is SubscriptionEvents.OnTogglePackageLoading -> {
                val packageToUpdate = event.packageUi
                val products = state.value.productList
                val updatedProducts =
                    products.map {
                        // Rows are matched by rcPackage equality, and only matching rows have
                        // isLoading flipped; if nothing matches, the list is unchanged.
                        if (it.rcPackage == packageToUpdate.rcPackage)
                            it.copy(
                                isLoading = !it.isLoading,
                            )
                        else
                            it
                    }

                _state.update {
                    it.copy(
                        productList = updatedProducts
                    )
                }
            }
            is SubscriptionEvents.OnSetProductError -> {
                _state.update {
                    it.copy(
                        errorMessage = event.error
                    )
                }
            }
            is SubscriptionEvents.OnToggleSubscriptionSuccessDialog -> {
                // Flips the success dialog in the same way as the sign-out sheet toggle.
                val dialogOpen = _state.value.showSuccessDialog
                _state.update {
                    it.copy(
                        showSuccessDialog = !dialogOpen
                    )
                }
            }
        }
    }

    // Polls the API until the user's first entitlement is an active purchase, then refreshes tokens.
    private suspend fun pollForNewEntitlement() {
        val apiResult = getAPIUser()
        if (apiResult.responseCode == 200) {
            // A 200 response is taken to carry a UserNoTokensModel; the cast throws if it carries
            // anything else.
            val user = apiResult.data as UserNoTokensModel
            val activeEntitlement = user.entitlementModelList.firstOrNull()

            // Polling stops only when the first entitlement's expiry is after the current instant
            // and its source is exactly "purchase"; a later trial or admin grant does not count.
            if (ZonedDateTime.parse(
                    activeEntitlement?.expiresAt,
                    DateTimeFormatter.ISO_DATE_TIME
                ).compareTo(ZonedDateTime.now()) > 0 &&
                activeEntitlement?.source == "purchase"
            ) {
                _state.update {
                    it.copy(
                        user = user
                    )
                }
                // Runs in a separate coroutine so this poll can return at once; isLoading is
                // cleared whether or not the token request returns 200.
                viewModelScope.launch {
                    val response = getAccessToken()
                    if (response.responseCode != 200) {
                        _state.update {
                            it.copy(
                                errorMessage = response.error?.detail.toString()
                            )
                        }
                    }
                    _state.update {
                        it.copy(
                            isLoading = false
                        )
                    }
                }

                return
            }
            // Otherwise the poll waits 200 ms and starts again in a new coroutine, for as long as
            // the API keeps answering 200 without a matching entitlement.
            delay(200)
            viewModelScope.launch {
                pollForNewEntitlement()
            }
        } else {//get user api call failed
            // Any non-200 answer ends polling, stores the error detail as text and clears the
            // loading flag.
            _state.update {
                it.copy(
                    errorMessage = apiResult.error?.detail.toString(),
                    isLoading = false
                )
            }
        }
    }
}
