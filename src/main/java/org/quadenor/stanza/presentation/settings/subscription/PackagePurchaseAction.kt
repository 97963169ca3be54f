/*
 * Runs a store purchase for one package when it is invoked as a no-argument function, and reports
 * progress and the outcome to SubscriptionViewModel through events. The package's loading flag is
 * toggled on before the purchase starts, and it is toggled back in both the error callback and the
 * success callback.
 */
package org.quadenor.stanza.presentation.settings.subscription

import android.app.Activity
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.PurchaseParams
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.models.StoreTransaction
import com.revenuecat.purchases.purchaseWith
import org.quadenor.stanza.presentation.products.PackageUi

/**
 * Initiates and handles a purchase.
 * @param viewModel [SubscriptionViewModel] to update VM.
 * @param packageUi [PackageUi] to purchase.
 */
class PackagePurchaseAction(
    private val viewModel: SubscriptionViewModel,
    private val packageUi: PackageUi,
    private val activity: Activity?
) : () -> Unit {
    override fun invoke() {
        // Clears any earlier product error, using an empty string to mean nothing to show.
        viewModel.onEvent(SubscriptionEvents.OnSetProductError(""))
        viewModel.onEvent(SubscriptionEvents.OnTogglePackageLoading(packageUi))
        // Without an activity the purchase cannot be built, so only the two events above are sent.
        if (activity != null) {
            Purchases.sharedInstance.purchaseWith(
                PurchaseParams
                    .Builder(activity, packageUi.rcPackage)
                    .build(),
                onError = { error: PurchasesError, userCancelled: Boolean ->
                    viewModel.onEvent(SubscriptionEvents.OnTogglePackageLoading(packageUi))
                    if (!userCancelled) viewModel.onEvent(SubscriptionEvents.OnSetProductError(error.message))
                },
                onSuccess = { storeTransaction: StoreTransaction?, customerInfo: CustomerInfo ->
                    val entitlement = customerInfo.entitlements["basic"]
                    if (entitlement != null && entitlement.isActive) {
                        // Success is reported only when the "basic" entitlement exists and is
                        // active, but the success dialog toggle below is sent either way.
                        viewModel.onEvent(SubscriptionEvents.OnSubscriptionSuccess)
                    }
                    viewModel.onEvent(SubscriptionEvents.OnTogglePackageLoading(packageUi))
                    viewModel.onEvent(SubscriptionEvents.OnToggleSubscriptionSuccessDialog)
                }
            )
        }
    }
}
