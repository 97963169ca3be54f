/*
 * Pairs a RevenueCat Package with a flag saying whether it is loading.
 */
package org.quadenor.stanza.presentation.products

import com.revenuecat.purchases.Package

data class PackageUi(val rcPackage: Package, val isLoading: Boolean)
