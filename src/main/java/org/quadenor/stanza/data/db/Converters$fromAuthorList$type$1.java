package org.quadenor.stanza.data.db;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.quadenor.stanza.data.dto.media.AuthorDto;

/**
 * Anonymous subclass so Gson keeps the List element type, which erasure would otherwise drop.
 */
public final class Converters$fromAuthorList$type$1 extends TypeToken<List<? extends AuthorDto>> {
}
