/*
 * Stand-in for the RevenueCat SDK's customer info (com.revenuecat:purchases): only the members the
 * app reads. See Purchases.kt.
 */
package com.revenuecat.purchases

data class CustomerInfo(val entitlements: EntitlementInfos, val originalAppUserId: String)

data class EntitlementInfos(val all: Map<String, EntitlementInfo>) {
    val active: Map<String, EntitlementInfo> get() = all.filterValues { it.isActive }

    operator fun get(identifier: String): EntitlementInfo? = all[identifier]
}

data class EntitlementInfo(val identifier: String, val isActive: Boolean)
