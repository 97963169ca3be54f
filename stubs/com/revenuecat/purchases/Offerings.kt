/*
 * Stand-in for the RevenueCat SDK's offerings and packages (com.revenuecat:purchases): only the
 * members the app reads. See Purchases.kt.
 */
package com.revenuecat.purchases

import com.revenuecat.purchases.models.StoreProduct

class Offerings(val current: Offering?, private val extra: List<Offering>) {
    fun getOffering(identifier: String): Offering? =
        (listOfNotNull(current) + extra).firstOrNull { it.identifier == identifier }
}

class Offering(val identifier: String, val availablePackages: List<Package>)

data class Package(val identifier: String, val product: StoreProduct)
