/*
 * Returns a Flow of RevenueCat packages from the shared Purchases instance, so Purchases must be
 * configured before invoke runs.
 */
package org.quadenor.stanza.domain.useCases.rc;

import com.revenuecat.purchases.Package;
import com.revenuecat.purchases.Purchases;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

public final class GetCurrentRCOfferings {
    public Flow<List<Package>> invoke() {
        return GetCurrentRCOfferingsKt.getOfferingsFlow(Purchases.Companion.getSharedInstance());
    }
}
