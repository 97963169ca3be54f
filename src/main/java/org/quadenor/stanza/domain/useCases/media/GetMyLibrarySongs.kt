/*
 * Loads the user's library songs either from the server or from the local database, each as a Flow
 * that emits one StanzaApiResponse whose data is a list of song models. The cloud path drops songs
 * with repeated ids, stores the rest through myLibraryDBRepository and then emits them, so later
 * database reads see the same songs. When the server rejects the credentials, it fetches a new
 * access token and retries the request once. The shared triedToRefreshAccessToken flag stops a
 * second refresh during that retry.
 */
package org.quadenor.stanza.domain.useCases.media

import org.quadenor.stanza.data.dto.media.toSongModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.quadenor.stanza.data.db.MyLibraryDBRepositoryImpl
import org.quadenor.stanza.data.dto.media.SongDto
import org.quadenor.stanza.data.repository.media.MediaRepositoryImpl
import org.quadenor.stanza.domain.StanzaApiResponse
import org.quadenor.stanza.domain.useCases.user.api.GetAccessToken
import org.quadenor.stanza.domain.useCases.utility.CheckNetworkUnavailable
import org.quadenor.stanza.presentation.utils.sort.SortMenuItemKt.dateAddedNewest
import org.quadenor.stanza.presentation.utils.sort.SortMenuItemKt.dateAddedOldest
import org.quadenor.stanza.presentation.utils.sort.SortMenuItemKt.datePublishedNewest
import org.quadenor.stanza.presentation.utils.sort.SortMenuItemKt.datePublishedOldest
import org.quadenor.stanza.presentation.utils.sort.SortMenuItemKt.nameAtoZ
import org.quadenor.stanza.presentation.utils.sort.SortMenuItemKt.nameAtoZReversed

class GetMyLibrarySongs(
    private val myLibraryDBRepository: MyLibraryDBRepositoryImpl,
    private val mediaRepository: MediaRepositoryImpl,
    private val getAccessToken: GetAccessToken,
    private val checkNetworkUnavailable: CheckNetworkUnavailable
) {
    // avoid looping when checking access token in taking songs
    private var triedToRefreshAccessToken = false

    /**
     * Every branch emits exactly one response and then completes. A failed network check, token
     * refresh or retried fetch is emitted as it is, so the collector gets that failure response.
     */
    fun getCloudSongsFlow(sortMethod: String): Flow<StanzaApiResponse> = flow {
        if (checkNetworkUnavailable()) {
            emit(CheckNetworkUnavailable.networkUnavailableResponse())
            return@flow
        }

        // The sort key is passed to the server, so the cloud order comes from the response, and
        // the deduplication below keeps that order.
        var cloudSongsResponse = mediaRepository.getMyLibrarySongs(sortMethod)
        if (cloudSongsResponse.responseCode == 200) {
            val filteredCloudSongs: List<SongDto> = processFetchingCloudSongs(cloudSongsResponse)

            // Caching happens before the emit, so the songs are already in the database when the
            // collector receives them.
            myLibraryDBRepository.insertOnlySongs(filteredCloudSongs)

            // copy keeps the response code, message and error and only swaps the raw DTO list for
            // song models.
            val newCloudSongs = cloudSongsResponse
                .copy( data = filteredCloudSongs.map{ it.toSongModel() } )
            emit(newCloudSongs)

        } else if (
            cloudSongsResponse.error?.detail.toString() == "Could not validate credentials" &&
            !triedToRefreshAccessToken
        ) {
            // Reached only when the request failed with the credentials error and no refresh is
            // underway. Any other failure falls to the last branch and is emitted unchanged.
            val accessTokenResponse = getAccessToken()
            if (accessTokenResponse.responseCode != 200) {
                emit(accessTokenResponse)
                return@flow
            }

            // Set only after a new token is obtained, and cleared once the retried request
            // finishes, so each collection refreshes at most once.
            triedToRefreshAccessToken = true

            // The retry does not check the error again, so a second credentials failure is emitted
            // rather than starting another refresh. The finally block clears the flag even if the
            // request throws.
            cloudSongsResponse = try {
                mediaRepository.getMyLibrarySongs(sortMethod)
            } finally {
                triedToRefreshAccessToken = false
            }
            if (cloudSongsResponse.responseCode != 200) {
                emit(cloudSongsResponse)
                return@flow
            }
            val filteredCloudSongs: List<SongDto> = processFetchingCloudSongs(cloudSongsResponse)

            myLibraryDBRepository.insertOnlySongs(filteredCloudSongs)

            val newCloudSongs = cloudSongsResponse
                .copy( data = filteredCloudSongs.map{it.toSongModel()} )
            emit(newCloudSongs)

        } else {
            emit(cloudSongsResponse)
        }
    }

    // If there are any duplicated items in the list, only one of those duplicated items will process.
    private fun processFetchingCloudSongs(response: StanzaApiResponse): ArrayList<SongDto> {
        // The cast assumes data holds SongDto items. HashSet.add returns false for an id already
        // seen, so the first song with each id is kept in its original order: ids [3, 5, 3, 7]
        // become [3, 5, 7].
        val cloudSongsToFilter: List<SongDto> = response.data as List<SongDto>
        val uniqueId = HashSet<Int>(cloudSongsToFilter.size)
        val list: ArrayList<SongDto> = ArrayList(cloudSongsToFilter.size)
        for (song: SongDto in cloudSongsToFilter) {
            if (uniqueId.add(song.id)) {
                list.add(song)
            }
        }
        return list
    }

    // Emits nothing for sort keys other than these six; the date added is not stored, so its sorts keep the stored order
    fun getDatabaseSongsFlow(sortMethod: String): Flow<StanzaApiResponse> = flow {
        if(
            sortMethod == dateAddedNewest.sortKey || sortMethod == dateAddedOldest.sortKey ||
            sortMethod == datePublishedNewest.sortKey ||
            sortMethod == datePublishedOldest.sortKey ||

            sortMethod == nameAtoZ.sortKey ||
            sortMethod == nameAtoZReversed.sortKey
        ) {
            // sortedWith is stable, so the constant comparator used for the two date-added keys
            // leaves the deduplicated database order unchanged.
            val comparator: Comparator<SongDto> =
                if (sortMethod == datePublishedNewest.sortKey) {
                    compareByDescending<SongDto> { it.yearPublished }

                } else if (sortMethod == datePublishedOldest.sortKey) {
                    compareBy<SongDto> { it.yearPublished }

                } else if (sortMethod == nameAtoZ.sortKey) {
                    compareBy<SongDto> { it.title.lowercase() }

                } else if (sortMethod == nameAtoZReversed.sortKey) {
                    compareByDescending<SongDto> { it.title.lowercase() }

                } else {
                    compareBy<SongDto> { 0 }
                }

            // Songs with repeated ids are dropped the same way as for cloud songs, keeping the
            // first stored copy.
            val cloudSongsToFilter: List<SongDto> = myLibraryDBRepository.getOnlySongs()

            val uniqueId = HashSet<Int>(cloudSongsToFilter.size)
            val list: ArrayList<SongDto> = ArrayList(cloudSongsToFilter.size)
            for (song: SongDto in cloudSongsToFilter) {
                if (uniqueId.add(song.id)) {
                    list.add(song)
                }
            }

            // For dateAddedOldest the stored order is reversed, while dateAddedNewest keeps it as
            // read.
            val listSorted = list.sortedWith(comparator).let { if (sortMethod == dateAddedOldest.sortKey) it.reversed() else it }

            // Local reads are always reported as a 200 response with no error, in the same shape
            // as the cloud response.
            val panelSongsResponse = StanzaApiResponse(
                responseCode = 200,
                data = listSorted.map { it.toSongModel() },
                responseMessage = "OK",
                error = null
            )
            this.emit(panelSongsResponse)
        }
    }
}
