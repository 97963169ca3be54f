/*
 * Builds a Flow of RevenueCat packages from whichever Purchases instance the caller passes in, not
 * the shared one.
 */
package org.quadenor.stanza.domain.useCases.rc;

import com.revenuecat.purchases.Package;
import com.revenuecat.purchases.Purchases;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

public final class GetCurrentRCProducts {
    public Flow<List<Package>> invoke(Purchases purchases) {
        return GetCurrentRCProductsKt.getCurrentOfferingFlow(purchases);
    }
}
