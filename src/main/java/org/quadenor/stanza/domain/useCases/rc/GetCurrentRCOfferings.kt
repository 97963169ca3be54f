/*
 * Wraps the SDK's callback-based offerings fetch in a cold Flow. Each collection requests
 * offerings once, looks up the offering identified as "Prints", and emits its packages as one
 * list. The callback result is bridged through a suspended continuation, so emission waits for the
 * SDK to answer. Nothing is caught here, so a fetch error, a missing offering or an empty package
 * list reaches the collector as an exception.
 */
package org.quadenor.stanza.domain.useCases.rc

import com.revenuecat.purchases.Package
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.getOfferingsWith
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine

fun Purchases.getOfferingsFlow() : Flow<List<Package>> {
    return flow {
        val offerings = suspendCancellableCoroutine { continuation ->
            this@getOfferingsFlow.getOfferingsWith(
                onError = { error ->
                    continuation.resumeWithException(PurchasesException(error.message))
                },
                onSuccess = { offerings ->
                    val offering = offerings.getOffering("Prints")

                    if (offering != null) {
                        val packages = offering.availablePackages

                        // An empty package list is treated as a failure rather than emitted, so a
                        // collector never receives an empty list.
                        if (packages.isNotEmpty()) {
                            continuation.resume(packages)
                        } else {
                            continuation.resumeWithException(IllegalStateException("No packages available"))

                        }
                    } else {
                        continuation.resumeWithException(IllegalStateException("No current offerings"))
                    }
                }
            )
        }

        emit(offerings)
    }
}
