package org.quadenor.stanza.data.db;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.quadenor.stanza.data.dto.media.SongbookDto;

/**
 * Must match the "from" songbook token so stored JSON reads back.
 */
public final class Converters$toSongbookDtoList$type$1 extends TypeToken<List<? extends SongbookDto>> {
}
