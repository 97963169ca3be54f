/*
 * Uploads a new collection. When the network check passes, it maps the domain model and each of
 * its songs to DTOs and sends them through the media repository. On a 200 response, it turns the
 * returned collection-and-songs DTO into a domain model. On a "Could not validate credentials"
 * error, it asks GetAccessToken for a new token and, if that returns 200, calls itself once more
 * with the same model. A failed refresh, or any other error, is returned as it is.
 */
package org.quadenor.stanza.domain.useCases.media

import org.quadenor.stanza.data.dto.media.toCollectionAndSongsModel
import org.quadenor.stanza.data.dto.media.toSongDto
import javax.inject.Inject

import org.quadenor.stanza.data.dto.media.AddCollectionDto
import org.quadenor.stanza.data.dto.media.CollectionAndSongsDto
import org.quadenor.stanza.data.repository.media.MediaRepositoryImpl
import org.quadenor.stanza.domain.StanzaApiResponse
import org.quadenor.stanza.domain.models.AddCollectionModel
import org.quadenor.stanza.domain.useCases.user.api.GetAccessToken
import org.quadenor.stanza.domain.useCases.utility.CheckNetworkUnavailable

class UploadCollection @Inject constructor(
    private val mediaRepository: MediaRepositoryImpl,
    private val getAccessToken: GetAccessToken,
    private val checkNetworkUnavailable: CheckNetworkUnavailable,
) {

    /**
     * Set once a refresh succeeds and cleared after the retry, so a call retries an upload at most
     * one time and the recursion stops.
     */
    private var triedToRefreshAccessToken = false

    suspend operator fun invoke(addCollectionModel: AddCollectionModel): StanzaApiResponse {
        // Returns before anything is built or sent, so no token refresh is tried while offline.
        if (checkNetworkUnavailable()) return CheckNetworkUnavailable.networkUnavailableResponse()

        val collection = addCollectionModel.let {
            AddCollectionDto(
                cover = it.cover,
                createdAt = it.createdAt,
                featured = it.featured,
                songs = it.songs.map { song ->
                    song.toSongDto()
                },
                title = it.title,
                visibility = it.visibility
            )
        }

        val response = mediaRepository.uploadCollection(dto = collection)

        // Only exactly 200 counts as success. The cast expects the repository to put a
        // CollectionAndSongsDto in data on 200, and copy keeps the code and other fields while
        // swapping in the model.
        return if (response.responseCode == 200) response.copy(data = (response.data as CollectionAndSongsDto).toCollectionAndSongsModel())
        else {
            // A null error or detail gives the string "null", which never matches the credentials
            // text, so the response is returned as is.
            val error = response.error?.detail.toString()
            // On an expired token, refresh it once and retry the upload
            if (error == "Could not validate credentials" && !triedToRefreshAccessToken) {
                val accessTokenResponse = getAccessToken()
                if (accessTokenResponse.responseCode == 200) {
                    triedToRefreshAccessToken = true
                    try {
                        // Whatever the retry returns, success or failure, becomes this call's
                        // result. Inside it the flag is true, so a second credentials error is
                        // returned instead of refreshing again.
                        invoke(addCollectionModel)
                    } finally {
                        // Because this runs in finally, the flag is reset even if the retry
                        // throws, so later calls can refresh again.
                        triedToRefreshAccessToken = false
                    }
                } else accessTokenResponse
            } else response
        }
    }
}
