/*
 * A Gson TypeToken that records List<? extends PublisherDto> at runtime.
 */
package org.quadenor.stanza.data.db;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.quadenor.stanza.data.dto.media.PublisherDto;

public final class PublisherDtoListType extends TypeToken<List<? extends PublisherDto>> {
}
