package org.quadenor.stanza.domain.useCases.rc;

import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.Purchases;

import kotlinx.coroutines.flow.Flow;

public final class GetRCUser {
    public Flow<CustomerInfo> invoke() {
        // Fetched when invoke runs, so Purchases must already be configured by then.
        Purchases purchases = Purchases.Companion.getSharedInstance();
        // The flow is cold: its block runs again on each collection, not on creation.
        return GetRCUserKt.getCustomerInfoFlow(purchases);
    }
}
