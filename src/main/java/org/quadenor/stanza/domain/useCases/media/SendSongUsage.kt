/*
 * Reports a played span of a song to the server as a SongUsageDto, and makes no request when the
 * network check reports no connection. A credential error leads to one access-token refresh and a
 * recursive retry of the same call, with triedToRefreshAccessToken set before that retry and
 * cleared after it.
 */
package org.quadenor.stanza.domain.useCases.media

import org.quadenor.stanza.data.dto.media.SongUsageDto
import org.quadenor.stanza.data.repository.media.MediaRepositoryImpl
import org.quadenor.stanza.domain.StanzaApiResponse
import org.quadenor.stanza.domain.useCases.user.api.GetAccessToken
import org.quadenor.stanza.domain.useCases.utility.CheckNetworkUnavailable

class SendSongUsage(
    private val mediaRepository: MediaRepositoryImpl,
    private val getAccessToken: GetAccessToken,
    private val checkNetworkUnavailable: CheckNetworkUnavailable,
) {
    /**
     * Set once a refresh succeeds and cleared after the retry, so each call retries at most once. A
     * credential failure in the retry comes back unchanged.
     */
    private var triedToRefreshAccessToken = false

    suspend operator fun invoke(
        songId: Int,
        startTime: Int,
        endTime: Int,
        dateTime: String
    ): StanzaApiResponse {
        // Returns before any work, so an offline call makes no request and no refresh.
        if (checkNetworkUnavailable()) return CheckNetworkUnavailable.networkUnavailableResponse()
        val dto = SongUsageDto(
            source = dateTime,
            viewEndDate = endTime,
            viewStartDate = startTime
        )
        val sendSongUsageResponse = mediaRepository.sendSongTimeUsage(songId, dto)
        // When error is null, detail.toString() gives the string "null", so only a response
        // carrying this exact detail text takes the refresh path.
        if (
            sendSongUsageResponse.error?.detail.toString() == "Could not validate credentials"
            && !triedToRefreshAccessToken
        ) {
            val getAccessTokenResponse = getAccessToken()
            if (getAccessTokenResponse.responseCode == 200) {
                triedToRefreshAccessToken = true
                try {
                    return invoke(songId, startTime, endTime, dateTime)
                } finally {
                    triedToRefreshAccessToken = false
                }
            }
            // When the refresh fails, its response replaces the usage response, so the caller sees
            // the token error.
            return getAccessTokenResponse
        }
        return sendSongUsageResponse
    }
}
