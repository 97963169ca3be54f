package org.quadenor.stanza.domain.useCases.media

import org.quadenor.stanza.data.dto.media.toCollectionModel
import org.quadenor.stanza.data.dto.media.CollectionDto
import org.quadenor.stanza.data.repository.media.MediaRepositoryImpl
import org.quadenor.stanza.domain.StanzaApiResponse
import org.quadenor.stanza.domain.useCases.user.api.GetAccessToken
import org.quadenor.stanza.domain.useCases.utility.CheckNetworkUnavailable

class GetAllCollections(
    private val mediaRepository: MediaRepositoryImpl,
    private val getAccessToken: GetAccessToken,
    private val checkNetworkUnavailable: CheckNetworkUnavailable
) {
    /**
     * Cleared once the retry finishes, so each call attempts at most one token refresh; a
     * credential failure in the retry returns the error response.
     */
    private var triedToRefreshAccessToken = false
    suspend operator fun invoke(): StanzaApiResponse {
        if (checkNetworkUnavailable()) {
            return CheckNetworkUnavailable.networkUnavailableResponse()
        }
        val response = mediaRepository.getAllCollections()
        if (response.responseCode == 200) {
            // Duplicates by id keep their first occurrence, and the stable sort orders by id
            // before mapping.
            val data = (response.data as List<CollectionDto>).distinctBy {
                it.id
            }.sortedBy {
                it.id
            }.map {
                it.toCollectionModel()
            }
            return response.copy(data = data)
        } else
            if (response.error?.detail.toString() == "Could not validate credentials" &&
                !triedToRefreshAccessToken
            ) {
                // if the error was "Could not validate credentials", then attempt
                // to refresh the access token
                val getAccessTokenResponse = getAccessToken()
                return if (getAccessTokenResponse.responseCode == 200) {
                    // Successfully refreshed access token. Re-invoke function.
                    triedToRefreshAccessToken = true
                    // The flag is already true, so this call cannot refresh again.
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
