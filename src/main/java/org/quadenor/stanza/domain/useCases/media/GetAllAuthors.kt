package org.quadenor.stanza.domain.useCases.media

import org.quadenor.stanza.data.dto.media.toAuthorModel
import org.quadenor.stanza.data.dto.media.AuthorDto
import org.quadenor.stanza.data.repository.media.MediaRepositoryImpl
import org.quadenor.stanza.domain.StanzaApiResponse
import org.quadenor.stanza.domain.useCases.user.api.GetAccessToken
import org.quadenor.stanza.domain.useCases.utility.CheckNetworkUnavailable

class GetAllAuthors(
    private val mediaRepository: MediaRepositoryImpl,
    private val getAccessToken: GetAccessToken,
    private val checkNetworkUnavailable: CheckNetworkUnavailable
) {
    /**
     * Cleared once the retry finishes, so one call refreshes the token at most once; a credential
     * failure in the retry returns the error response.
     */
    private var triedToRefreshAccessToken = false
    suspend operator fun invoke(): StanzaApiResponse {
        if (checkNetworkUnavailable()) {
            return CheckNetworkUnavailable.networkUnavailableResponse()
        }
        val response = mediaRepository.getAllAuthors()
        if (response.responseCode == 200) {
            // Duplicates by authorId keep their first occurrence, then the stable sort orders by
            // authorId before mapping to models.
            val data = (response.data as List<AuthorDto>).distinctBy {
                it.authorId
            }.sortedBy {
                it.authorId
            }.map {
                it.toAuthorModel()
            }
            return response.copy(data = data)
        } else if (
            response.error?.detail.toString() == "Could not validate credentials" &&
            !triedToRefreshAccessToken
        ) {
            // if the error was "Could not validate credentials", then attempt
            // to refresh the access token
            val getAccessTokenResponse = getAccessToken()
            return if (getAccessTokenResponse.responseCode == 200) {
                // Successfully refreshed access token. Re-invoke function.
                triedToRefreshAccessToken = true
                // The flag is set first, so this retry cannot recurse again.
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
