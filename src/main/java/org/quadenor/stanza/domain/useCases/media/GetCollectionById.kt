/*
 * Loads a collection with its songs by id and optional type, and maps the 200 payload to a
 * collection-and-songs model. It follows the same flow as the book lookup: a network check first,
 * then one token retry. A credentials error calls getAccessToken; if that returns 200, invoke runs
 * once more with the same collectionId and type. A failed token call's response is returned
 * instead of the original error.
 */
package org.quadenor.stanza.domain.useCases.media

import javax.inject.Inject
import org.quadenor.stanza.data.dto.media.toCollectionAndSongsModel
import org.quadenor.stanza.data.dto.media.CollectionAndSongsDto
import org.quadenor.stanza.data.repository.media.MediaRepositoryImpl
import org.quadenor.stanza.domain.StanzaApiResponse
import org.quadenor.stanza.domain.useCases.user.api.GetAccessToken
import org.quadenor.stanza.domain.useCases.utility.CheckNetworkUnavailable

class GetCollectionById @Inject constructor(
    private val mediaRepository: MediaRepositoryImpl,
    private val getAccessToken: GetAccessToken,
    private val checkNetworkUnavailable: CheckNetworkUnavailable
) {
    /**
     * Per-instance guard; while true, a repeated credentials failure skips the refresh and is
     * returned.
     */
    private var triedToRefreshAccessToken = false
    suspend operator fun invoke(collectionId: String, type: String?): StanzaApiResponse {
        if (checkNetworkUnavailable()) return CheckNetworkUnavailable.networkUnavailableResponse()
        val response = mediaRepository.getCollectionById(collectionId, type)
        if(response.responseCode == 200){
            // Assumes a 200 response carries a CollectionAndSongsDto; any other data type makes
            // this cast throw.
            return response.copy(data = (response.data as CollectionAndSongsDto).toCollectionAndSongsModel())
        }
        else if(response.error?.detail.toString() == "Could not validate credentials" && !triedToRefreshAccessToken){
            val accessTokenResponse = getAccessToken()
            if(accessTokenResponse.responseCode == 200){
                triedToRefreshAccessToken = true
                try {
                    return invoke(collectionId, type)
                } finally {
                    // Runs after the retry returns or throws, so the guard never stays set.
                    triedToRefreshAccessToken = false
                }
            }
            else{
                return accessTokenResponse
            }
        }
        else {
            return response
        }
    }
}
