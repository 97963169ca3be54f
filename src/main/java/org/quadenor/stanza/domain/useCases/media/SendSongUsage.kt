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
     * Set once a refresh succeeds and never cleared here, so each instance retries at most once in
     * its lifetime. Later credential failures come back unchanged.
     */
    private var triedToRefreshAccessToken = false

    suspend operator fun invoke(
        songId: Int,
        startTime: Int,
        endTime: Int,
        dateTime: String
    ): StanzaApiResponse {
        if (checkNetworkUnavailable()) return CheckNetworkUnavailable.networkUnavailableResponse()
        val dto = SongUsageDto(
            source = dateTime,
            viewEndDate = endTime,
            viewStartDate = startTime
        )
        val sendSongUsageResponse = mediaRepository.sendSongTimeUsage(songId, dto)
        // A null error becomes the string "null", so only this exact server message starts a token
        // refresh.
        if (
            sendSongUsageResponse.error?.detail.toString() == "Could not validate credentials"
            && !triedToRefreshAccessToken
        ) {
            val getAccessTokenResponse = getAccessToken()
            if (getAccessTokenResponse.responseCode == 200) {
                triedToRefreshAccessToken = true
                // The flag is set before recursing, so the nested call cannot refresh again.
                return invoke(songId, startTime, endTime, dateTime)
            }
            // When the refresh fails, its response is returned instead of the usage response.
            return getAccessTokenResponse
        }
        return sendSongUsageResponse
    }
}
