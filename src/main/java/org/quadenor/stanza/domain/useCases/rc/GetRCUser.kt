/*
 * Exposes the SDK's customer-info lookup as a cold Flow: each collection calls getCustomerInfoWith
 * once, suspends until a callback fires, then emits the single CustomerInfo and completes.
 */
package org.quadenor.stanza.domain.useCases.rc

import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.getCustomerInfoWith
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine

fun Purchases.getCustomerInfoFlow(): Flow<CustomerInfo> {
    return flow {
        val customerInfo = suspendCancellableCoroutine { continuation ->
            this@getCustomerInfoFlow.getCustomerInfoWith(
                onError = {
                    continuation.resumeWithException(PurchasesException(it.message))
                },
                onSuccess = { info ->
                    continuation.resume(info)
                }
            )
        }

        // This line is reached only on success. An SDK error instead resumes the continuation with
        // a PurchasesException built from the error message, which propagates uncaught to the
        // collector.
        emit(customerInfo)
    }
}
