/*
 * Sends a download link for an email address through the media repository. No success code is
 * checked: the response is inspected only for the credentials-validation error detail, which leads
 * to one access-token fetch and one repeat of the send. Every other response, successful or not,
 * is returned as it is.
 */
package org.quadenor.stanza.domain.useCases.media

import org.quadenor.stanza.data.repository.media.MediaRepositoryImpl
import org.quadenor.stanza.domain.StanzaApiResponse
import org.quadenor.stanza.domain.useCases.user.api.GetAccessToken
import org.quadenor.stanza.domain.useCases.utility.CheckNetworkUnavailable

class SendDownloadLink(private val mediaRepository: MediaRepositoryImpl,
                       private val getAccessToken: GetAccessToken,
                       private val checkNetworkUnavailable: CheckNetworkUnavailable) {

    private var triedToRefreshAccessToken = false

    suspend operator fun invoke(emailAddress: String?, downloadLink: String): StanzaApiResponse {
        if (checkNetworkUnavailable())
            return CheckNetworkUnavailable.networkUnavailableResponse()

        // emailAddress may be null and is passed straight through to the repository.
        val response = mediaRepository.sendDownloadLink(emailAddress, downloadLink)

        // If failed
        when (response.error?.detail.toString()) {
            "Could not validate credentials" -> {
                if (triedToRefreshAccessToken)
                    return response

                val accessTokenResponse = getAccessToken()
                // A token request that does not return 200 becomes the result in place of the
                // original response, so the caller sees the token failure.
                if (accessTokenResponse.responseCode == 200) {
                    triedToRefreshAccessToken = true
                    try {
                        return invoke(emailAddress, downloadLink)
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
