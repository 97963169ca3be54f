package org.quadenor.stanza.domain.useCases.media

import org.quadenor.stanza.data.dto.media.toBookModel
import org.quadenor.stanza.data.dto.media.BookDto
import org.quadenor.stanza.data.repository.media.MediaRepositoryImpl
import org.quadenor.stanza.domain.StanzaApiResponse
import org.quadenor.stanza.domain.useCases.user.api.GetAccessToken
import org.quadenor.stanza.domain.useCases.utility.CheckNetworkUnavailable

class GetAllBooks(
    private val mediaRepository: MediaRepositoryImpl,
    private val getAccessToken: GetAccessToken,
    private val checkNetworkUnavailable: CheckNetworkUnavailable
) {
    /**
     * Cleared once the retry finishes, so each call attempts at most one token refresh; a
     * credential failure in the retry returns the error response.
     */
    private var triedToRefreshAccessToken = false
    /**
     * The default is the literal string "None", not null, and is passed to the repository
     * unchanged.
     */
    suspend operator fun invoke(collection: String? = "None"): StanzaApiResponse {
        if (checkNetworkUnavailable()) {
            return CheckNetworkUnavailable.networkUnavailableResponse()
        }
        val response = mediaRepository.getAllBooks(query = collection)
        if (response.responseCode == 200) {
            // Duplicates by id keep their first occurrence; the repository order is otherwise
            // kept.
            val data = (response.data as List<BookDto>).distinctBy {
                it.id
            }.map {
                it.toBookModel()
            }
            return response.copy(data = data)
        } else if (response.error?.detail.toString() == "Could not validate credentials" &&
            !triedToRefreshAccessToken
        ) {
            // if the error was "Could not validate credentials", then attempt
            // to refresh the access token
            val getAccessTokenResponse = getAccessToken()
            return if (getAccessTokenResponse.responseCode == 200) {
                // Successfully refreshed access token. Re-invoke function.
                triedToRefreshAccessToken = true
                // Reuses the same collection; the flag limits this to one retry.
                try {
                    invoke(collection)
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
