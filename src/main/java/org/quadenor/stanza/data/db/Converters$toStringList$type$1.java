package org.quadenor.stanza.data.db;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Must match the "from" string token so stored JSON reads back.
 */
public final class Converters$toStringList$type$1 extends TypeToken<List<? extends String>> {
}
