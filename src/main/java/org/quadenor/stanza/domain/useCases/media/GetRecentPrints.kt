/*
 * Fetches recent prints from the media repository and, on status 200, replaces the payload with
 * RecentPrintModel objects after dropping repeated ids. When the network is down, each call
 * returns the ready-made unavailable response and never reaches the repository. If the server
 * rejects the credentials, it asks GetAccessToken for a fresh token. After a successful refresh it
 * reruns the whole call once with the flag set. Any other failure response is returned unchanged.
 */
package org.quadenor.stanza.domain.useCases.media

import org.quadenor.stanza.data.dto.media.RecentPrintDto
import org.quadenor.stanza.data.repository.media.MediaRepositoryImpl
import org.quadenor.stanza.domain.StanzaApiResponse
import org.quadenor.stanza.domain.models.RecentPrintModel
import org.quadenor.stanza.domain.useCases.user.api.GetAccessToken
import org.quadenor.stanza.domain.useCases.utility.CheckNetworkUnavailable

class GetRecentPrints(
    private val mediaRepository: MediaRepositoryImpl,
    private val getAccessToken: GetAccessToken,
    private val checkNetworkUnavailable: CheckNetworkUnavailable
)
{
    /**
     * Set only after a successful refresh and cleared once the retry finishes, so a call refreshes
     * at most once.
     */
    private var triedToRefreshAccessToken = false
    suspend operator fun invoke(): StanzaApiResponse {
        if (checkNetworkUnavailable())
            return CheckNetworkUnavailable.networkUnavailableResponse()
        val response = mediaRepository.getRecentPrints()
        // Only status 200 counts as success. On success the payload is cast to a list of DTOs, so
        // the repository must put such a list there.
        if (response.responseCode == 200) {
            // copy keeps the status code and every other field and swaps only data for the mapped
            // models.
            return response.copy(
                data = (response.data as List<RecentPrintDto>)
                    .distinctBy {
                        // distinctBy keeps the first element seen for each id, so ids 7, 9, 7
                        // yield two models, 7 then 9, in their original order.
                        it.id
                    }
                    .map {
                        RecentPrintModel(
                            createdAt = it.createdAt,
                            id = it.id,
                            pdfKey = it.pdfKey,
                            song = it.song,
                            songId = it.songId,
                            title = it.title,
                            type = it.type,
                            tzoffset = it.tzoffset,
                            useCount = it.useCount,
                            userId = it.userId
                        )
                    }
            )
        } else if (response.error?.detail.toString() == "Could not validate credentials" && !triedToRefreshAccessToken) {
            // Only that exact detail text leads here. A missing error becomes the string "null"
            // through the null-safe call, so it fails the match.
            val triedAccessTokenResponse = getAccessToken()
            if (triedAccessTokenResponse.responseCode == 200) {
                triedToRefreshAccessToken = true
                try {
                    // The retry repeats the network check and the fetch. Because the flag is now
                    // set, a second credential error falls through to the last branch and is
                    // returned as is.
                    return invoke()
                } finally {
                    // finally clears the flag even if the retry throws, so a later call can
                    // refresh again.
                    triedToRefreshAccessToken = false
                }
            } else {
                // A failed refresh returns the token call's response in place of the original
                // credential error.
                return triedAccessTokenResponse
            }
        } else {
            return response
        }
    }
}
