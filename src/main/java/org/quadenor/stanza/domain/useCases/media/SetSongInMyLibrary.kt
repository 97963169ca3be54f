/*
 * Adds a song to the user's library or removes it. The local database is changed first and the API
 * request is sent afterwards. If the request fails, the local change is reversed. If it succeeds,
 * the song's PDF file is moved between the files and cache directories. When the API rejects the
 * credentials, the method gets a new access token once and runs itself again. The instance field
 * triedToRefreshAccessToken is shared by every call on this object and guards that single retry.
 */
package org.quadenor.stanza.domain.useCases.media

import org.quadenor.stanza.data.dto.media.toSongDto
import org.quadenor.stanza.data.db.MyLibraryDBRepositoryImpl
import org.quadenor.stanza.data.fileManager.FileManagerImpl
import org.quadenor.stanza.data.fileManager.Storage
import org.quadenor.stanza.data.repository.media.MediaRepositoryImpl
import org.quadenor.stanza.domain.StanzaApiResponse
import org.quadenor.stanza.domain.models.SongModel
import org.quadenor.stanza.domain.useCases.user.api.GetAccessToken
import org.quadenor.stanza.domain.useCases.utility.CheckNetworkUnavailable

class SetSongInMyLibrary(
    private val mediaRepository: MediaRepositoryImpl,
    private val myLibraryDBRepository: MyLibraryDBRepositoryImpl,
    private val loadFile: LoadFile,
    private val fileManager: FileManagerImpl,
    private val getAccessToken: GetAccessToken,
    private val checkNetworkUnavailable: CheckNetworkUnavailable
) {
    /**
     * This is true only while the retry after a token refresh runs. A second credential failure
     * inside that retry therefore skips the refresh and goes straight to the rollback.
     */
    private var triedToRefreshAccessToken = false
    suspend operator fun invoke(songModel: SongModel, isSet: Boolean): StanzaApiResponse {

        if (checkNetworkUnavailable()) {
            return CheckNetworkUnavailable.networkUnavailableResponse()
        }

        // Update the song in the local database before sending the request to the API.
        val songId = songModel.id.toString()
        val songDto = songModel.toSongDto()

        if (isSet) {
            myLibraryDBRepository.upsertSong(songDto)
        } else {
            myLibraryDBRepository.deleteSong(songDto)
        }

        val filesDir = Storage.FILES_DIR
        val cacheDir = Storage.CACHE_DIR

        var setSongResponse = mediaRepository.setSongInMyLibrary(songId, isSet)

        // Any response code other than 200 is treated as a failure.
        if (setSongResponse.responseCode != 200) {

            // Could not validate credentials, refresh access token and try request again.
            if (setSongResponse.error?.detail.toString() == "Could not validate credentials" && !triedToRefreshAccessToken) {
                // The token response replaces the song response. If the refresh fails, the token
                // response is what gets returned after the rollback.
                setSongResponse = getAccessToken()
                if (setSongResponse.responseCode == 200) {
                    triedToRefreshAccessToken = true
                    try {
                        // The retry repeats the local database change and rolls back on its own
                        // failure. This call therefore returns the retry's result directly,
                        // without a second rollback.
                        return invoke(songModel, isSet)
                    } finally {
                        // The flag is reset even if the retry throws, so later calls can refresh
                        // again.
                        triedToRefreshAccessToken = false
                    }
                }
            }

            // In case of failure, roll back the local database change.
            if (isSet) {
                myLibraryDBRepository.deleteSong(songModel.toSongDto())
            } else {
                myLibraryDBRepository.upsertSong(songModel.toSongDto())
            }
            return setSongResponse
        }

        val fileKey = songModel.pdfKey

        // Unset, move file to cache
        if (!isSet) {
            // When unsetting, the file goes from the files directory to the cache directory. The
            // response data is whatever transferFile returns.
            val movedFile = fileManager.transferFile(filesDir, cacheDir, fileKey)
            return setSongResponse.copy(data = movedFile)
        }

        val movedFile = fileManager.transferFile(cacheDir, filesDir, fileKey)
        if (movedFile == null) {
            loadFile(fileKey, filesDir) // File was not in the cache, load it into the files dir
        }

        // If the file had to be loaded instead of moved, the data here is still null.
        return setSongResponse.copy(data = movedFile)
    }
}
