/*
 * A Gson TypeToken that records List<? extends SongDto> at runtime.
 */
package org.quadenor.stanza.data.db;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.quadenor.stanza.data.dto.media.SongDto;

public final class SongDtoListType extends TypeToken<List<? extends SongDto>> {
}
