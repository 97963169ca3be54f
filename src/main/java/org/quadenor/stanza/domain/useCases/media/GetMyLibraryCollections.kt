package org.quadenor.stanza.domain.useCases.media

import org.quadenor.stanza.data.dto.media.toCollectionModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import org.quadenor.stanza.data.db.MyLibraryDBRepositoryImpl
import org.quadenor.stanza.data.dto.media.CollectionDto
import org.quadenor.stanza.data.repository.media.MediaRepositoryImpl
import org.quadenor.stanza.domain.StanzaApiResponse
import org.quadenor.stanza.domain.useCases.user.api.GetAccessToken
import org.quadenor.stanza.domain.useCases.utility.CheckNetworkUnavailable
import org.quadenor.stanza.presentation.utils.sort.SortMenuItemKt.dateAddedNewest
import org.quadenor.stanza.presentation.utils.sort.SortMenuItemKt.dateAddedOldest
import org.quadenor.stanza.presentation.utils.sort.SortMenuItemKt.dateCreatedNewest
import org.quadenor.stanza.presentation.utils.sort.SortMenuItemKt.dateCreatedOldest
import org.quadenor.stanza.presentation.utils.sort.SortMenuItemKt.nameAtoZ
import org.quadenor.stanza.presentation.utils.sort.SortMenuItemKt.nameAtoZReversed

class GetMyLibraryCollections(
    val myLibraryDBRepository: MyLibraryDBRepositoryImpl,
    val mediaRepository: MediaRepositoryImpl,
    val getAccessToken: GetAccessToken,
    val checkNetworkUnavailable: CheckNetworkUnavailable
) {
    /**
     * Set only after a successful token refresh and cleared once the retried request finishes, so
     * each collection retries with a refreshed token at most once. A failed refresh leaves it
     * false, so the next collection tries again.
     */
    var triedToRefreshAccessToken = false

    /**
     * The flow is cold, so each collection checks the network and calls the API again.
     */
    fun getCloudCollectionsFlow(query: String): Flow<StanzaApiResponse> = flow {
        // If Network Unavailable
        if (checkNetworkUnavailable.invoke()){
            emit(
                CheckNetworkUnavailable.networkUnavailableResponse()
            )
            return@flow
        }

        // If Network is Available
        val apiResponse = mediaRepository.getMyLibraryCollections(query)

        // The deduplicated cloud list is stored locally before being emitted.
        if (apiResponse.responseCode == 200) {
            val cloudCollections = processCloudResponse(apiResponse)

            myLibraryDBRepository.myLibraryDao.addCollections(cloudCollections)

            emit(
                apiResponse.copy(
                    data =
                        cloudCollections.map { it.toCollectionModel() }
                )
            )
            return@flow
        }

        // Only this exact detail text triggers a refresh. A null error becomes "null" and never
        // matches.
        if (apiResponse.error?.detail.toString() ==
            "Could not validate credentials"
        ) {
            if (!triedToRefreshAccessToken) {
                val refreshResponse =
                    getAccessToken.invoke()

                if (refreshResponse.responseCode == 200) {
                    triedToRefreshAccessToken = true

                    // The retry uses the token from the refresh that just succeeded.
                    val retryResponse =
                        try {
                            mediaRepository
                                .getMyLibraryCollections(query)
                        } finally {
                            triedToRefreshAccessToken = false
                        }

                    if (retryResponse.responseCode != 200) {
                        emit(retryResponse)
                        return@flow
                    }

                    val cloudCollections = processCloudResponse(retryResponse)

                    myLibraryDBRepository.myLibraryDao.addCollections(cloudCollections)

                    emit(
                        retryResponse.copy(
                            data =
                                cloudCollections.map { it.toCollectionModel() }
                        )
                    )
                    return@flow
                }
            }
        }

        // Reached on any other error, after an earlier retry, or when the refresh fails. The
        // original response goes out unchanged.
        emit(apiResponse)
    }

    /**
     * A query that is not one of the six sort keys completes without emitting anything.
     */
    fun getDatabaseCollectionsFlow(query: String): Flow<StanzaApiResponse> = flow {
        // Check if the user has made any sort selection; the date added is not stored, so its sorts keep the stored order
        if (query == dateAddedNewest.sortKey || query == dateAddedOldest.sortKey
            || query == dateCreatedNewest.sortKey
            || query == dateCreatedOldest.sortKey
            || query == nameAtoZ.sortKey
            || query == nameAtoZReversed.sortKey
        ) {
            // Determine the sort order
            val sortedMethod: Comparator<CollectionDto> =
                if (query == dateCreatedNewest.sortKey)
                    compareByDescending { it.createdAt }
                else if (query == dateCreatedOldest.sortKey)
                    compareBy { it.createdAt }
                else if (query == nameAtoZ.sortKey)
                    compareBy { it.title }
                else if (query == nameAtoZReversed.sortKey)
                    compareByDescending { it.title }
                else
                    compareBy { 0 }

            // Read the collections stored in the local database
            val collections =
                myLibraryDBRepository.myLibraryDao.getCollections()

            // Ensure all collections are distinct by ID
            val distinctCollections = collections.distinctBy { it.id }.sortedWith(comparator = sortedMethod)
                .let { if (query == dateAddedOldest.sortKey) it.reversed() else it }

            // Local results carry code 200 so consumers handle them like a successful API
            // response.
            emit(
                StanzaApiResponse(
                    data = distinctCollections.map { it.toCollectionModel() },
                    responseCode =  200
                )
            )
        }
    }

    // Drops collections whose ID already appeared in the response
    @Suppress("UNCHECKED_CAST")
    private fun processCloudResponse(apiResponse: StanzaApiResponse): List<CollectionDto> {
        // Element types are only checked when items are accessed. A data value that is not a List
        // throws ClassCastException here.
        val collections = apiResponse.data as List<CollectionDto>

        // distinctBy keeps the first collection for each ID and preserves order.
        return collections
            .distinctBy { it.id }
    }
}
