package org.quadenor.stanza.domain.useCases.media

import org.quadenor.stanza.data.repository.media.MediaRepositoryImpl
import org.quadenor.stanza.domain.StanzaApiResponse
import org.quadenor.stanza.domain.useCases.user.api.GetAccessToken
import org.quadenor.stanza.domain.useCases.utility.CheckNetworkUnavailable

class GetAllTopics(
    private val mediaRepository: MediaRepositoryImpl,
    private val getAccessToken: GetAccessToken,
    private val checkNetworkUnavailable: CheckNetworkUnavailable
) {
    /**
     * Cleared once the retry finishes, so each call attempts at most one token refresh.
     */
    private var triedToRefreshAccessToken = false
    suspend operator fun invoke(): StanzaApiResponse {
        if (checkNetworkUnavailable()) {
            return CheckNetworkUnavailable.networkUnavailableResponse()
        }
        val response = mediaRepository.getAllTopics()
        // There is no 200 branch, so a success is returned as is, with no dedupe or mapping. A
        // null error becomes "null" and never matches.
        if (response.error?.detail.toString() == "Could not validate credentials" &&
            !triedToRefreshAccessToken
        ) {
            // if the error was "Could not validate credentials", then attempt
            // to refresh the access token
            val getAccessTokenResponse = getAccessToken()
            return if (getAccessTokenResponse.responseCode == 200) {
                // Successfully refreshed access token. Re-invoke function.
                triedToRefreshAccessToken = true
                // Set before recursing, so this is at most one retry.
                try {
                    invoke()
                } finally {
                    triedToRefreshAccessToken = false
                }
            } else {
                // get access token response failed
                getAccessTokenResponse
            }
        }
        return response
    }
}
