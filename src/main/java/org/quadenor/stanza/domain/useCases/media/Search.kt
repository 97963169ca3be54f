/*
 * Runs a search through the media repository and, on a 200 response, maps the hit and suggestion
 * DTOs into a SearchModel. A credentials-validation error triggers one access-token fetch and one
 * repeat of the search, guarded by the flag field; any other failure is returned unchanged.
 */
package org.quadenor.stanza.domain.useCases.media

import org.quadenor.stanza.data.dto.media.toFoundationModel
import org.quadenor.stanza.data.dto.media.SearchDto
import org.quadenor.stanza.data.repository.media.MediaRepositoryImpl
import org.quadenor.stanza.domain.StanzaApiResponse
import org.quadenor.stanza.domain.models.SearchModel
import org.quadenor.stanza.domain.useCases.user.api.GetAccessToken
import org.quadenor.stanza.domain.useCases.utility.CheckNetworkUnavailable

class Search(private val mediaRepository: MediaRepositoryImpl,
             private val getAccessToken: GetAccessToken,
             private val checkNetworkUnavailable: CheckNetworkUnavailable) {

    private var triedToRefreshAccessToken = false

    suspend operator fun invoke(accessToken: String, mediaTypes: List<String>?, profanityFilter: Boolean): StanzaApiResponse {
        if (checkNetworkUnavailable())
            return CheckNetworkUnavailable.networkUnavailableResponse()

        // The literal 25 is passed as the repository's last argument on every search, including
        // the retry.
        val response = mediaRepository.search(accessToken, mediaTypes, profanityFilter, 25)
        if (response.responseCode == 200) {
            val searchDto = response.data as SearchDto

            val hits = searchDto.hits.map { it.toFoundationModel() }
            val suggestions = searchDto.suggestions.map { it.toFoundationModel() }

            // copy keeps the response code and other fields and swaps only data, so callers
            // receive a SearchModel rather than the SearchDto.
            return response.copy(data = SearchModel(hits = hits, suggestions = suggestions))
        }

        // If failed
        when (response.error?.detail.toString()) {
            "Could not validate credentials" -> {
                if (triedToRefreshAccessToken)
                    return response

                val accessTokenResponse = getAccessToken()
                if (accessTokenResponse.responseCode == 200) {
                    triedToRefreshAccessToken = true
                    try {
                        // The flag set just above makes a second credentials error return at the
                        // check before the token fetch instead of recursing again, so at most two
                        // searches run per outer call.
                        return invoke(accessToken, mediaTypes, profanityFilter)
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
