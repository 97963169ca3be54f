package org.quadenor.stanza.domain.useCases.rc;

import com.revenuecat.purchases.Purchases;

import kotlinx.coroutines.flow.SafeFlow;

public final class RestorePurchases {
    public static SafeFlow invoke() {
        // Fetched at invoke time, so Purchases must already be configured.
        Purchases purchases = Purchases.Companion.getSharedInstance();
        RestorePurchasesKt$getRestorePurchasesFlow$1 block = new RestorePurchasesKt$getRestorePurchasesFlow$1(purchases,
                null);
        // Cold flow; restore only starts when collected, and again for each collector.
        return new SafeFlow(block);
    }
}
