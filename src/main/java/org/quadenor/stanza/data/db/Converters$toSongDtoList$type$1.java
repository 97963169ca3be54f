package org.quadenor.stanza.data.db;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.quadenor.stanza.data.dto.media.SongDto;

/**
 * Must match the "from" song token so stored JSON reads back.
 */
public final class Converters$toSongDtoList$type$1 extends TypeToken<List<? extends SongDto>> {
}
