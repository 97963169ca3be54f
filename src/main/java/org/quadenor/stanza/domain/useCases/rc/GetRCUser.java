package org.quadenor.stanza.domain.useCases.rc;

import com.revenuecat.purchases.Purchases;

import kotlinx.coroutines.flow.SafeFlow;

public final class GetRCUser {
    public static SafeFlow invoke() {
        // Fetched when invoke runs, so Purchases must already be configured by then.
        Purchases purchases = Purchases.Companion.getSharedInstance();
        GetRCUserKt$getCustomerInfoFlow$1 block = new GetRCUserKt$getCustomerInfoFlow$1(purchases, null);
        // SafeFlow is cold: the block runs again on each collection, not on creation.
        return new SafeFlow(block);
    }
}
