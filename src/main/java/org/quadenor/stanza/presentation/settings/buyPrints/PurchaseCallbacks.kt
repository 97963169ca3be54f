/*
 * Routes store purchase results to the view model. A failure becomes OnSetPurchaseError carrying
 * the store's message, and a success sends OnPrintPurchaseSuccess. The transaction and customer
 * details are not used.
 */
package org.quadenor.stanza.presentation.settings.buyPrints

import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.models.StoreTransaction

fun onPurchaseError(
    viewModel: BuyPrintsViewModel,
    error: PurchasesError,
    userCancelled: Boolean
) {
    // A cancellation by the user leaves purchaseError as it was, so no error banner appears.
    if (!userCancelled) {
        viewModel.onEvent(BuyPrintsEvents.OnSetPurchaseError(error.message))
    }
}

fun onPurchaseSuccess(
    viewModel: BuyPrintsViewModel,
    storeTransaction: StoreTransaction,
    customerInfo: CustomerInfo
) {
    viewModel.onEvent(BuyPrintsEvents.OnPrintPurchaseSuccess)
}
