/*
 * Adds or removes a whole list of songs in the user's library. The list is serialized to JSON with
 * Gson and saved under a new random id. The local database is then updated for every song, and
 * finally the DownloadSongList service is started with the flag and that id. There is no API call
 * or rollback here, so all remote work is left to the service.
 */
package org.quadenor.stanza.domain.useCases.media

import org.quadenor.stanza.data.dto.media.toSongDto
import android.content.Context
import android.content.Intent

import com.google.gson.Gson

import java.util.UUID

import org.quadenor.stanza.data.db.MyLibraryDBRepositoryImpl
import org.quadenor.stanza.data.dto.SyncSongListDto
import org.quadenor.stanza.domain.models.SongModel
import org.quadenor.stanza.domain.service.DownloadSongList
import org.quadenor.stanza.domain.useCases.localDB.SaveSyncSongList

class SetSongListInMyLibrary(
    private val myLibraryDBRepository: MyLibraryDBRepositoryImpl,
    private val context: Context,
    private val saveSyncSongList: SaveSyncSongList
) {
    suspend operator fun invoke(songs: ArrayList<SongModel>, isSet: Boolean) {

        // A new random id is created on every call and is the only link between the saved list and
        // the service.
        val songListId = UUID.randomUUID().toString()
        val jsonList = Gson().toJson(songs)

        // Store the song list under a new id; the id is passed on to the DownloadSongList service.
        saveSyncSongList(SyncSongListDto(songListId, jsonList))

        // The local database is changed right away, before the service has done anything.
        if (isSet) {
            // Add the songs to my library
            myLibraryDBRepository.upsertSongList(songs.map { it.toSongDto() })
        } else {
            // Delete songList from my library
            myLibraryDBRepository.deleteSongList(songs.map { it.toSongDto() })
        }

        val setSongListInMyLibraryServiceIntent = Intent(context, DownloadSongList::class.java)
        // Only the flag and the id go into the intent. The songs themselves are passed through the
        // saved list.
        setSongListInMyLibraryServiceIntent.putExtra("isSet", isSet)
        setSongListInMyLibraryServiceIntent.putExtra("songListId", songListId)
        context.startService(setSongListInMyLibraryServiceIntent)
    }
}
