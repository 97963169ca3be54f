/*
 * Combines the locally stored library with one cloud fetch into a single flow of StanzaApiResponse
 * values. The database flow turns each stored snapshot into a model with code 200. The cloud flow
 * fetches only when the network is available, refreshes the access token and retries once on a
 * credentials error, then deduplicates the result and upserts it. The shared isUpdatingFromCloud
 * flag drops database emissions that arrive while the upsert runs, so the cloud result is emitted
 * instead.
 */
package org.quadenor.stanza.domain.useCases.media

import org.quadenor.stanza.data.dto.media.toMyLibraryModel
import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge

import org.quadenor.stanza.data.db.MyLibraryDBRepositoryImpl
import org.quadenor.stanza.data.dto.media.MyLibraryDto
import org.quadenor.stanza.data.repository.media.MediaRepositoryImpl
import org.quadenor.stanza.domain.StanzaApiResponse
import org.quadenor.stanza.domain.useCases.user.api.GetAccessToken
import org.quadenor.stanza.domain.useCases.utility.CheckNetworkUnavailable

class GetMyLibrary @Inject constructor(
    private val myLibraryDBRepository: MyLibraryDBRepositoryImpl,
    private val mediaRepository: MediaRepositoryImpl,
    private val getAccessToken: GetAccessToken,
    private val checkNetworkUnavailable: CheckNetworkUnavailable
) {
    /**
     * Shared by every invoke call on this instance; handleCloudResponse sets it only around the
     * upsert, and the database filter reads it.
     */
    private var isUpdatingFromCloud = false
    private var triedToRefreshAccessToken = false

    operator fun invoke(): Flow<StanzaApiResponse> {
        // Local library, skipped while a cloud result is being written to the database
        val dbFlow = myLibraryDBRepository.getMyLibrary()
            .filter { !isUpdatingFromCloud }
            .map { myLibraryData ->
                val myLibraryModel = myLibraryData.toMyLibraryModel()
                StanzaApiResponse(data = myLibraryModel, responseCode = 200)
            }

        // A cold flow that emits at most one response per collection, and nothing when the network
        // is unavailable.
        val cloudFlow = flow {
            if (checkNetworkUnavailable()) {
                return@flow
            }
            val response = mediaRepository.getMyLibrary()
            val processedResponse = handleCloudResponse(response)
            emit(processedResponse)
        }
        // merge collects both flows at once, so a stored library may be emitted before or after
        // the cloud response.
        return merge(dbFlow, cloudFlow)
    }

    private suspend fun handleCloudResponse(response: StanzaApiResponse): StanzaApiResponse {
        if (response.responseCode != 200) {
            // When there is no error detail this gives the string "null", which never matches the
            // credentials message.
            val detail = (response.error?.detail).toString()
            if (detail == "Could not validate credentials" && !triedToRefreshAccessToken) {
                // Refresh the access token once and fetch the library again
                val result = getAccessToken()
                if (result.responseCode != 200) {
                    return result
                }
                // Set only after the token refresh succeeds, so a failed refresh can be retried on
                // a later call; during the retry, credential errors are returned as they are.
                triedToRefreshAccessToken = true
                try {
                    val newResponse = mediaRepository.getMyLibrary()
                    // The recursion stops after one level because the flag is now set, so a second
                    // credentials error is simply returned.
                    return handleCloudResponse(newResponse)
                } finally {
                    triedToRefreshAccessToken = false
                }
            }
            return response
        }
        isUpdatingFromCloud = true
        val myLibraryData = processCloudData(response)
        myLibraryDBRepository.upsertMyLibrary(myLibraryData)
        isUpdatingFromCloud = false
        val myLibraryModel = myLibraryData.toMyLibraryModel()
        val updatedResponse = response.copy(data = myLibraryModel)
        return updatedResponse
    }

    // Drops entries with repeated ids, keeping the first occurrence
    private fun processCloudData(cloudResponse: StanzaApiResponse): MyLibraryDto {
        // A 200 response must carry a MyLibraryDto, otherwise this cast throws.
        val myLibraryData = cloudResponse.data as MyLibraryDto
        // For example, songs with ids 1, 2, 1 become 1, 2.
        val uniqueSongs = myLibraryData.songs.distinctBy { it.id }
        val uniqueBooks = myLibraryData.books.distinctBy { it.id }
        val uniqueCollections = myLibraryData.collections.distinctBy { it.id }
        return MyLibraryDto(
            songs = uniqueSongs, books = uniqueBooks, collections = uniqueCollections
        )
    }
}
