/*
 * Replaces an existing collection's metadata and PDFs. The model is mapped to its DTO and sent
 * with the collection id to the media repository, and the repository response is returned for any
 * status. On a credentials error the code fetches an access token once and calls itself again.
 */
package org.quadenor.stanza.domain.useCases.media

import org.quadenor.stanza.data.dto.media.toCollectionAndSongsDto
import org.quadenor.stanza.data.repository.media.MediaRepositoryImpl
import org.quadenor.stanza.domain.StanzaApiResponse
import org.quadenor.stanza.domain.models.CollectionAndSongsModel
import org.quadenor.stanza.domain.useCases.user.api.GetAccessToken
import org.quadenor.stanza.domain.useCases.utility.CheckNetworkUnavailable

/**
 * Replaces collection's metadata and pdfs using id of an existing collection.
 */
class ReplaceCollection(
    private val mediaRepository: MediaRepositoryImpl,
    private val getAccessToken: GetAccessToken,
    private val checkNetworkUnavailable: CheckNetworkUnavailable,
) {
    /**
     * This flag is set before the retry and cleared in finally, so each top-level call gets its
     * own single refresh, even if the retry throws.
     */
    private var triedToRefreshAccessToken = false

    suspend operator fun invoke(collectionId: String, collectionAndSongs: CollectionAndSongsModel): StanzaApiResponse {
        if (checkNetworkUnavailable()) {
            return CheckNetworkUnavailable.networkUnavailableResponse()
        }

        val response = mediaRepository.replaceCollection(
            collectionId,
            collectionAndSongs.toCollectionAndSongsDto(),
        )

        // A null error or detail becomes "null", so only the explicit credentials message triggers
        // a refresh.
        val errorDetail = response.error?.detail.toString()
        if (errorDetail == "Could not validate credentials" && !triedToRefreshAccessToken) {
            val accessTokenResponse = getAccessToken()
            if (accessTokenResponse.responseCode == 200) {
                triedToRefreshAccessToken = true
                try {
                    return invoke(collectionId, collectionAndSongs)
                } finally {
                    triedToRefreshAccessToken = false
                }
            }
            return accessTokenResponse
        }
        return response
    }
}
