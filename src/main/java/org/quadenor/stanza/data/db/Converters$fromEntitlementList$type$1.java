/*
 * Captures the generic type List<? extends EntitlementDto> as a Gson TypeToken, so the element
 * type survives erasure.
 */
package org.quadenor.stanza.data.db;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.quadenor.stanza.data.dto.EntitlementDto;

public final class Converters$fromEntitlementList$type$1 extends TypeToken<List<? extends EntitlementDto>> {
}
