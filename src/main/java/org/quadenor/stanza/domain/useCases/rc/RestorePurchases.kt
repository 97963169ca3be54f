/*
 * Runs a purchase restore each time the returned cold Flow is collected. It suspends until the SDK
 * callback reports back, then emits the resulting CustomerInfo once.
 */
package org.quadenor.stanza.domain.useCases.rc

import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.restorePurchasesWith
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine

fun Purchases.getRestorePurchasesFlow() : Flow<CustomerInfo> {
    return flow {
        val customerInfo = suspendCancellableCoroutine { continuation ->
            this@getRestorePurchasesFlow.restorePurchasesWith(
                onError = { error ->
                    continuation.resumeWithException(PurchasesException(error.message))
                },
                onSuccess = { info ->
                    continuation.resume(info)
                }
            )
        }

        // An error callback instead throws a PurchasesException carrying the SDK's message to the
        // collector, so nothing is emitted and no retry is made here.
        emit(customerInfo)
    }
}
