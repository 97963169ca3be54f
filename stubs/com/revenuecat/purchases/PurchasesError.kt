/*
 * Stand-in for the RevenueCat SDK's purchase errors (com.revenuecat:purchases): only the members
 * the app reads. See Purchases.kt.
 */
package com.revenuecat.purchases

class PurchasesError(val code: PurchasesErrorCode, val message: String)

enum class PurchasesErrorCode {
    PurchaseNotAllowedError,
    ProductAlreadyPurchasedError,
}
