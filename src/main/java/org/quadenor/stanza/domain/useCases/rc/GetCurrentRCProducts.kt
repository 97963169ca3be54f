/*
 * Turns the SDK's offerings callback into a cold Flow that, on each collection, emits the package
 * list of the offering marked current. It fails when no current offering exists or that offering
 * has no packages. The flow then recovers from any failure by logging the message through Sentry's
 * logcat adapter and completing without emitting. A collector therefore sees either one list or
 * nothing, and never an exception.
 */
package org.quadenor.stanza.domain.useCases.rc

import com.revenuecat.purchases.Package
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.getOfferingsWith
import io.sentry.android.core.SentryLogcatAdapter
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine

fun Purchases.getCurrentOfferingFlow() : Flow<List<Package>> {
    return flow {
        val offerings = suspendCancellableCoroutine { continuation ->
            this@getCurrentOfferingFlow.getOfferingsWith(
                onError = {
                    continuation.resumeWithException(PurchasesException(it.message))
                },
                onSuccess = { offerings ->
                    val offering = offerings.current

                    if (offering != null) {
                        val packages = offering.availablePackages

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

        // Emission happens only after the continuation resumes with packages. Every branch of the
        // first catch below rethrows, so each failure reaches the logging catch, which ends the
        // flow normally.
        emit(offerings)
    }.catch { e ->
        when (e) {
            is PurchasesException -> throw e
            is IllegalStateException -> throw e
            else -> throw e
        }
    }.catch { e ->
        SentryLogcatAdapter.e("RevenueCat", "Error fetching customer info: ${e.message}")
    }
}
