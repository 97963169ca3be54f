/*
 * Fetches songs with optional filters and, on status 200, returns them as song models with
 * repeated ids removed. The nullable arguments go straight to the repository, with query sent as
 * topicId and page as offset, and are reused as they are for the retry. Network loss returns
 * early. A rejected credential leads to one token refresh and a rerun, and a failed refresh
 * returns the token response.
 */
package org.quadenor.stanza.domain.useCases.media

import org.quadenor.stanza.data.dto.media.toSongModel
import org.quadenor.stanza.data.dto.media.SongDto
import org.quadenor.stanza.data.repository.media.MediaRepositoryImpl
import org.quadenor.stanza.domain.StanzaApiResponse
import org.quadenor.stanza.domain.useCases.user.api.GetAccessToken
import org.quadenor.stanza.domain.useCases.utility.CheckNetworkUnavailable

class GetSongs(
    private val mediaRepository: MediaRepositoryImpl,
    private val getAccessToken: GetAccessToken,
    private val checkNetworkUnavailable: CheckNetworkUnavailable
){
    /**
     * Raised only for the retry after a successful refresh, so a repeated credential error is
     * returned instead of refreshing again.
     */
    private var triedToRefreshAccessToken = false
    suspend operator fun invoke(query: String?, page: Int?, limit: Int?, sort: String?): StanzaApiResponse {
        if(checkNetworkUnavailable())
            return CheckNetworkUnavailable.networkUnavailableResponse()
        val songsResponse = mediaRepository.getSongs(
            topicId = query,
            offset = page,
            limit = limit,
            sort = sort
        )
        if(songsResponse.responseCode == 200) {
            return songsResponse.copy(
                data = (songsResponse.data as List<SongDto>)
                    .distinctBy {
                        it.id
                    }
                    .map {
                        it.toSongModel()
                    }
            )
        } else if(songsResponse.error?.detail.toString() == "Could not validate credentials" && !triedToRefreshAccessToken) {
            val triedAccessTokenResponse = getAccessToken()
            // Here the if is an expression: each branch yields the value returned, either the
            // retry's response or the failed refresh response.
            return if (triedAccessTokenResponse.responseCode == 200) {
                triedToRefreshAccessToken = true
                try {
                    invoke(
                        query = query,
                        page = page,
                        limit = limit,
                        sort = sort
                    )
                } finally {
                    // Runs whether the retry returns or throws, so the next call starts with the
                    // flag cleared.
                    triedToRefreshAccessToken = false
                }
            } else {
                triedAccessTokenResponse
            }
        } else {
            return songsResponse
        }
    }
}
