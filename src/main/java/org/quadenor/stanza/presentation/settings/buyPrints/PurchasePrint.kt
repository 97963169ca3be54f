/*
 * Starts a store purchase of one package from the given activity, and passes the result to
 * onPurchaseError or onPurchaseSuccess, which turn it into view model events.
 */
package org.quadenor.stanza.presentation.settings.buyPrints

import android.app.Activity
import com.revenuecat.purchases.PurchaseParams
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.purchaseWith

fun purchasePrint(
    viewModel: BuyPrintsViewModel,
    activity: Activity?,
    rcPackage: Package
) {
    // With a null activity no purchase starts and no event is sent, so the tap has no visible
    // effect.
    activity?.let {
        Purchases.sharedInstance.purchaseWith(
            PurchaseParams.Builder(activity, rcPackage).build(),
            onError = { error, userCancelled ->
                onPurchaseError(viewModel, error, userCancelled)
            },
            onSuccess = { storeTransaction, customerInfo ->
                onPurchaseSuccess(viewModel, storeTransaction, customerInfo)
            }
        )
    }
}
