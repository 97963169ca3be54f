/*
 * Fetches recent songs and, on status 200, replaces the payload with models built by toSongModel
 * after dropping repeated ids. A down network returns early, before any request is made. A
 * credential error triggers one token refresh followed by a full rerun of the call. A failed
 * refresh returns the token response instead.
 */
package org.quadenor.stanza.domain.useCases.media

import org.quadenor.stanza.data.dto.media.toSongModel
import org.quadenor.stanza.data.dto.media.SongDto
import org.quadenor.stanza.data.repository.media.MediaRepositoryImpl
import org.quadenor.stanza.domain.StanzaApiResponse
import org.quadenor.stanza.domain.useCases.user.api.GetAccessToken
import org.quadenor.stanza.domain.useCases.utility.CheckNetworkUnavailable

class GetRecentSongs(
    private val mediaRepository: MediaRepositoryImpl,
    private val getAccessToken: GetAccessToken,
    private val checkNetworkUnavailable: CheckNetworkUnavailable
){
    /**
     * Set after a successful refresh and cleared once the retry finishes, so only the retry passes
     * credential errors straight through.
     */
    private var triedToRefreshAccessToken = false
    suspend operator fun invoke(): StanzaApiResponse {
        if(checkNetworkUnavailable())
            return CheckNetworkUnavailable.networkUnavailableResponse()
        val response = mediaRepository.getRecentSongs()
        if(response.responseCode == 200) {
            return response.copy(
                data = (response.data as List<SongDto>)
                    .distinctBy {
                        // The first song for each id wins, and later duplicates are dropped before
                        // mapping, so the mapped list has no repeated ids.
                        it.id
                    }
                    .map {
                        it.toSongModel()
                    }
                )
        } else if(response.error?.detail.toString() == "Could not validate credentials" && !triedToRefreshAccessToken) {
            // A null error compares as "null" here, so only the exact credential text, seen
            // outside a retry, reaches the refresh.
            val triedAccessTokenResponse = getAccessToken()
            if(triedAccessTokenResponse.responseCode == 200) {
                triedToRefreshAccessToken = true
                try {
                    return invoke()
                } finally {
                    // Cleared in finally so that an exception in the retry still leaves later
                    // calls free to refresh.
                    triedToRefreshAccessToken = false
                }
            } else {
                return triedAccessTokenResponse
            }
        } else {
            return response
        }
    }
}
