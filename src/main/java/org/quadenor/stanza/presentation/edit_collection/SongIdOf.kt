/*
 * A function reference that returns a song's id, typed as Any.
 */
package org.quadenor.stanza.presentation.edit_collection

import org.quadenor.stanza.domain.models.SongModel

internal val songIdOf: (SongModel) -> Any = SongModel::id
