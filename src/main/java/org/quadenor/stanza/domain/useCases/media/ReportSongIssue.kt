/*
 * Reports an issue with a song through the media repository, treating 201 as success. When the
 * error detail says credentials could not be validated, it fetches an access token and repeats the
 * report; the flag field limits this to a single retry per outer call. Other failures and failed
 * token requests are returned as they are.
 */
package org.quadenor.stanza.domain.useCases.media

import org.quadenor.stanza.data.repository.media.MediaRepositoryImpl
import org.quadenor.stanza.domain.StanzaApiResponse
import org.quadenor.stanza.domain.useCases.user.api.GetAccessToken
import org.quadenor.stanza.domain.useCases.utility.CheckNetworkUnavailable

class ReportSongIssue(private val mediaRepository: MediaRepositoryImpl,
                      private val getAccessToken: GetAccessToken,
                      private val checkNetworkUnavailable: CheckNetworkUnavailable) {

    /**
     * Set only while the retried call runs and cleared in finally, so it is false again for the
     * next outer call even if the retry throws.
     */
    private var triedToRefreshAccessToken = false

    suspend operator fun invoke(songId: String, issueType: String): StanzaApiResponse {
        if (checkNetworkUnavailable())
            return CheckNetworkUnavailable.networkUnavailableResponse()

        val response = mediaRepository.reportIssue(songId, issueType)
        // Any non-201 code falls through to the detail match; a missing error or detail becomes
        // the string "null" and takes the else branch.
        if (response.responseCode == 201)
            return response

        // If failed
        when (response.error?.detail.toString()) {
            "Could not validate credentials" -> {
                if (triedToRefreshAccessToken)
                    return response

                val accessTokenResponse = getAccessToken()
                if (accessTokenResponse.responseCode == 200) {
                    triedToRefreshAccessToken = true
                    try {
                        return invoke(songId, issueType)
                    } finally {
                        triedToRefreshAccessToken = false
                    }
                } else {
                    return accessTokenResponse
                }
            }
            else -> {
                return response
            }
        }
    }

}
