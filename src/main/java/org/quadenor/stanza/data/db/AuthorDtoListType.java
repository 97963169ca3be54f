package org.quadenor.stanza.data.db;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.quadenor.stanza.data.dto.media.AuthorDto;

/**
 * Subclass so Gson keeps the List element type, which erasure would otherwise drop.
 */
public final class AuthorDtoListType extends TypeToken<List<? extends AuthorDto>> {
}
