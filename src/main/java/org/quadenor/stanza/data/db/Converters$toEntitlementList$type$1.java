/*
 * Gives Gson a TypeToken for List<? extends EntitlementDto>, keeping the element type despite
 * erasure.
 */
package org.quadenor.stanza.data.db;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.quadenor.stanza.data.dto.EntitlementDto;

public final class Converters$toEntitlementList$type$1 extends TypeToken<List<? extends EntitlementDto>> {
}
