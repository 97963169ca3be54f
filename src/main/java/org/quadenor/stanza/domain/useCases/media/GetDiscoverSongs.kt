/*
 * Loads the discover song list, drops repeated song ids and maps each remaining SongDto to a song
 * model. It uses the same guarded flow as the other media lookups: a network check, then a single
 * retry after getAccessToken succeeds on a credentials error. Other errors pass through unchanged.
 */
package org.quadenor.stanza.domain.useCases.media

import javax.inject.Inject
import org.quadenor.stanza.data.dto.media.toSongModel
import org.quadenor.stanza.data.dto.media.SongDto
import org.quadenor.stanza.data.repository.media.MediaRepositoryImpl
import org.quadenor.stanza.domain.StanzaApiResponse
import org.quadenor.stanza.domain.useCases.user.api.GetAccessToken
import org.quadenor.stanza.domain.useCases.utility.CheckNetworkUnavailable

class GetDiscoverSongs @Inject constructor(
    private val mediaRepository: MediaRepositoryImpl,
    private val getAccessToken: GetAccessToken,
    private val checkNetworkUnavailable: CheckNetworkUnavailable
) {
    private var triedToRefreshAccessToken = false

    suspend operator fun invoke(): StanzaApiResponse {
        if (checkNetworkUnavailable()) return CheckNetworkUnavailable.networkUnavailableResponse()
        val response = mediaRepository.getDiscoverSongs()
        if(response.responseCode == 200){
            // Assumes a 200 response carries a List of SongDto; the cast is not checked per
            // element.
            val originalList = (response.data as List<SongDto>)
            // Keep only the first song for each id
            val seen = HashSet<Int>(originalList.size)
            // Both collections are sized to the input, since at most every song is kept.
            val distinct = ArrayList<SongDto>(originalList.size)
            for (song in originalList) {
                // add returns false for an id already seen, so for ids [3, 5, 3] the list becomes
                // [3, 5], keeping first-seen order.
                if (seen.add(song.id)) {
                    distinct.add(song)
                }
            }
            return response.copy(data = distinct.map { it.toSongModel() })
        }
        else if(response.error?.detail.toString() == "Could not validate credentials" && !triedToRefreshAccessToken){
            val accessTokenResponse = getAccessToken()
            if(accessTokenResponse.responseCode == 200){
                triedToRefreshAccessToken = true
                try {
                    // The retry repeats the fetch, so deduplication and mapping also apply to its
                    // result.
                    return invoke()
                } finally {
                    triedToRefreshAccessToken = false
                }
            }
            else{
                return accessTokenResponse
            }
        }
        else {
            return response
        }
    }
}
