/*
 * Returns a Flow of CustomerInfo that restores purchases through the shared RevenueCat Purchases
 * instance, which must already be configured.
 */
package org.quadenor.stanza.domain.useCases.rc;

import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.Purchases;

import kotlinx.coroutines.flow.Flow;

public final class RestorePurchases {
    public Flow<CustomerInfo> invoke() {
        Purchases purchases = Purchases.Companion.getSharedInstance();
        return RestorePurchasesKt.getRestorePurchasesFlow(purchases);
    }
}
