package org.quadenor.stanza.data.db;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.quadenor.stanza.data.dto.media.PublisherDto;

/**
 * Must match the "from" publisher token so stored JSON reads back.
 */
public final class Converters$toPublisherList$type$1 extends TypeToken<List<? extends PublisherDto>> {
}
