/*
 * Event carrying a song, a set flag and a list position, compared field by field.
 */
package org.quadenor.stanza.presentation.myLibrary

import org.quadenor.stanza.domain.models.SongModel

class OnSongSetInMyLibrary(val songModel: SongModel, val isSet: Boolean, val listLocation: Int) : MyLibraryEvents() {
    /**
     * Identity check first, then a type check, then all three fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OnSongSetInMyLibrary) return false
        return songModel == other.songModel &&
                isSet == other.isSet &&
                listLocation == other.listLocation
    }

    /**
     * Hash mixes the fields by 31, matching equals, so equal events share hashes.
     */
    override fun hashCode(): Int = (songModel.hashCode() * 31 + isSet.hashCode()) * 31 + listLocation.hashCode()

    override fun toString(): String =
        "OnSongSetInMyLibrary(songModel=$songModel, isSet=$isSet, listLocation=$listLocation)"
}
