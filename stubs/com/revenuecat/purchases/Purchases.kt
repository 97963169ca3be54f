/*
 * Stand-in for the RevenueCat SDK (com.revenuecat:purchases). The real SDK needs Google Play Billing
 * and RevenueCat's service, neither of which runs here. This plain stand-in holds only the members
 * the app calls. It answers unpaid: no entitlement is active, and a purchase does not go through.
 * Only tests may set it to paid, through [Purchases.Companion.paid].
 */
package com.revenuecat.purchases

import android.app.Activity
import android.content.Context
import androidx.annotation.VisibleForTesting
import com.revenuecat.purchases.models.Price
import com.revenuecat.purchases.models.StoreProduct
import com.revenuecat.purchases.models.StoreTransaction
import java.util.UUID

class Purchases private constructor(appUserID: String?) {
    var appUserID: String = appUserID ?: "\$RCAnonymousID:${UUID.randomUUID()}"
        private set
    private val knownUserIds = mutableSetOf(this.appUserID)

    internal fun logIn(newAppUserID: String): Boolean {
        appUserID = newAppUserID
        return knownUserIds.add(newAppUserID)
    }

    internal fun customerInfo() = CustomerInfo(
        EntitlementInfos(if (paid) mapOf("basic" to EntitlementInfo("basic", isActive = true)) else emptyMap()),
        originalAppUserId = appUserID
    )

    companion object {
        private var instance: Purchases? = null

        val isConfigured: Boolean get() = instance != null

        val sharedInstance: Purchases
            get() = instance ?: throw UninitializedPropertyAccessException(
                "Purchases.configure must be called before Purchases.sharedInstance"
            )

        fun configure(configuration: PurchasesConfiguration): Purchases =
            Purchases(configuration.appUserID).also { instance = it }

        /** False: the billing answers unpaid. Only tests set it to true. */
        @VisibleForTesting
        internal var paid = false

        // The plans the stand-in store offers: subscriptions as the current offering, print
        // credits as the "Prints" offering.
        internal val offerings = Offerings(
            current = Offering(
                "subscriptions",
                listOf(
                    Package("monthly", StoreProduct("monthly", "Monthly subscription", Price("$2.99"))),
                    Package("annual", StoreProduct("annual", "Annual subscription", Price("$29.99")))
                )
            ),
            extra = listOf(
                Offering(
                    "Prints",
                    listOf(
                        Package("prints_10", StoreProduct("prints_10", "10 print credits", Price("$4.99"))),
                        Package("prints_25", StoreProduct("prints_25", "25 print credits", Price("$9.99")))
                    )
                )
            )
        )
    }
}

class PurchasesConfiguration private constructor(val appUserID: String?) {
    class Builder(context: Context, apiKey: String) {
        private var appUserID: String? = null

        fun appUserID(appUserID: String?) = apply { this.appUserID = appUserID }

        fun build() = PurchasesConfiguration(appUserID)
    }
}

class PurchaseParams private constructor(val packageToPurchase: Package) {
    class Builder(activity: Activity, private val packageToPurchase: Package) {
        fun build() = PurchaseParams(packageToPurchase)
    }
}

fun Purchases.logInWith(
    appUserID: String,
    onError: (PurchasesError) -> Unit,
    onSuccess: (CustomerInfo, Boolean) -> Unit
) {
    val created = logIn(appUserID)
    onSuccess(customerInfo(), created)
}

fun Purchases.getCustomerInfoWith(onError: (PurchasesError) -> Unit, onSuccess: (CustomerInfo) -> Unit) {
    onSuccess(customerInfo())
}

fun Purchases.restorePurchasesWith(onError: (PurchasesError) -> Unit, onSuccess: (CustomerInfo) -> Unit) {
    // Nothing is restored that was not paid: the answer is the customer info as it stands.
    onSuccess(customerInfo())
}

fun Purchases.getOfferingsWith(onError: (PurchasesError) -> Unit, onSuccess: (Offerings) -> Unit) {
    onSuccess(Purchases.offerings)
}

fun Purchases.purchaseWith(
    purchaseParams: PurchaseParams,
    onError: (PurchasesError, Boolean) -> Unit,
    onSuccess: (StoreTransaction, CustomerInfo) -> Unit
) {
    if (Purchases.paid) {
        val product = purchaseParams.packageToPurchase.product
        onSuccess(StoreTransaction(listOf(product.id), System.currentTimeMillis()), customerInfo())
    } else {
        onError(
            PurchasesError(PurchasesErrorCode.PurchaseNotAllowedError, "Purchases are not available: no store is connected."),
            false
        )
    }
}
