package org.quadenor.stanza.data.db;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.quadenor.stanza.data.dto.media.AuthorDto;

/**
 * Must name the same type as the matching "from" token so values round-trip.
 */
public final class Converters$toAuthorList$type$1 extends TypeToken<List<? extends AuthorDto>> {
}
