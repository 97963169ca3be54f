/*
 * A Gson TypeToken that records List<? extends SongbookDto> at runtime.
 */
package org.quadenor.stanza.data.db;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.quadenor.stanza.data.dto.media.SongbookDto;

public final class SongbookDtoListType extends TypeToken<List<? extends SongbookDto>> {
}
