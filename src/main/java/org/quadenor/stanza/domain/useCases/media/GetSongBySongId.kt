/*
 * Looks up one song by its id and, on status 200, swaps the single SongDto payload for its song
 * model. The steps run in a fixed order: network check, repository call, then at most one token
 * refresh followed by a rerun with the same songId. Errors other than rejected credentials come
 * back unchanged.
 */
package org.quadenor.stanza.domain.useCases.media

import org.quadenor.stanza.data.dto.media.toSongModel
import org.quadenor.stanza.data.dto.media.SongDto
import org.quadenor.stanza.data.repository.media.MediaRepositoryImpl
import org.quadenor.stanza.domain.StanzaApiResponse
import org.quadenor.stanza.domain.useCases.user.api.GetAccessToken
import org.quadenor.stanza.domain.useCases.utility.CheckNetworkUnavailable

class GetSongBySongId(
    private val mediaRepository: MediaRepositoryImpl,
    private val getAccessToken: GetAccessToken,
    private val checkNetworkUnavailable: CheckNetworkUnavailable
){
    /**
     * True only while the post-refresh retry runs. It stops that retry from refreshing again, so
     * each call refreshes at most once.
     */
    private var triedToRefreshAccessToken = false
    suspend operator fun invoke(songId: String): StanzaApiResponse {
        if(checkNetworkUnavailable())
            return CheckNetworkUnavailable.networkUnavailableResponse()
        val response = mediaRepository.getSongBySongId(songId)
        if (response.responseCode == 200) {
            return response.copy(
                data = (response.data as SongDto).toSongModel()
            )
        } else if(response.error?.detail.toString() == "Could not validate credentials" && !triedToRefreshAccessToken) {
            val triedAccessTokenResponse = getAccessToken()
            if(triedAccessTokenResponse.responseCode == 200) {
                triedToRefreshAccessToken = true
                try {
                    // songId is passed through unchanged, so the retry requests the same song and
                    // repeats the network check first.
                    return invoke(songId)
                } finally {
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
