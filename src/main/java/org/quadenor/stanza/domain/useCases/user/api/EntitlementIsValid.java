/*
 * Decides whether entitlements are still in force by reading only the first list element's expiry
 * text and comparing it with the current UTC time, both cut to whole seconds.
 */
package org.quadenor.stanza.domain.useCases.user.api;

import android.util.Log;

import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.quadenor.stanza.domain.models.EntitlementModel;

public final class EntitlementIsValid {
    
    // Valid while the first entitlement has not yet expired, compared in UTC to the second.
    public boolean invoke(List entitlements) {
        // A null or empty list counts as invalid, returning false without reading the clock.
        if (entitlements != null && !entitlements.isEmpty()) {
            EntitlementModel entitlement = (EntitlementModel) CollectionsKt.first(entitlements);
            OffsetDateTime now = OffsetDateTime.now(ZoneOffset.UTC);
            ChronoUnit unit = ChronoUnit.SECONDS;
            OffsetDateTime currentDate = now.truncatedTo(unit);
            // getExpiresAt must be offset date-time text, or parse throws DateTimeParseException.
            OffsetDateTime expiresAt = OffsetDateTime.parse(entitlement.getExpiresAt()).truncatedTo(unit);
            Log.d("TAG", "invoke currentDate: " + currentDate);
            Log.d("TAG", "invoke expiresAt: " + expiresAt);
            // isBefore is strict: now 12:00:00.900 and expiry 12:00:00.100 both truncate to
            // 12:00:00, giving false.
            boolean valid = currentDate.isBefore(expiresAt);
            Log.d("TAG", "invoke: " + valid);
            return valid;
        }
        return false;
    }
}
