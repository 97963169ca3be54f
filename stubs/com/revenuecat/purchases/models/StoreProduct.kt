/*
 * Stand-in for the RevenueCat SDK's store models (com.revenuecat:purchases): only the members the
 * app reads. See ../Purchases.kt.
 */
package com.revenuecat.purchases.models

data class StoreProduct(val id: String, val title: String, val price: Price)

data class Price(val formatted: String)

data class StoreTransaction(val productIds: List<String>, val purchaseTime: Long)
