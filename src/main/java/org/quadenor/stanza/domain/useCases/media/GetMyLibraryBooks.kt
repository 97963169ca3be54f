package org.quadenor.stanza.domain.useCases.media

import javax.inject.Inject
import kotlinx.coroutines.flow.flow
import org.quadenor.stanza.data.db.MyLibraryDBRepositoryImpl
import org.quadenor.stanza.data.dto.media.BookDto
import org.quadenor.stanza.data.dto.media.toBookModel
import org.quadenor.stanza.data.repository.media.MediaRepositoryImpl
import org.quadenor.stanza.domain.StanzaApiResponse
import org.quadenor.stanza.domain.useCases.user.api.GetAccessToken
import org.quadenor.stanza.domain.useCases.utility.CheckNetworkUnavailable
import org.quadenor.stanza.presentation.utils.sort.SortMenuItemKt.dateAddedNewest
import org.quadenor.stanza.presentation.utils.sort.SortMenuItemKt.dateAddedOldest
import org.quadenor.stanza.presentation.utils.sort.SortMenuItemKt.datePublishedNewest
import org.quadenor.stanza.presentation.utils.sort.SortMenuItemKt.datePublishedOldest
import org.quadenor.stanza.presentation.utils.sort.SortMenuItemKt.nameAtoZ
import org.quadenor.stanza.presentation.utils.sort.SortMenuItemKt.nameAtoZReversed

class GetMyLibraryBooks @Inject constructor(
    private val myLibraryDBRepository: MyLibraryDBRepositoryImpl,
    private val mediaRepository: MediaRepositoryImpl,
    private val getAccessToken: GetAccessToken,
    private val checkNetworkUnavailable: CheckNetworkUnavailable
) {

    /**
     * Set while the retried request runs; meanwhile a credentials error is emitted as is rather
     * than refreshing again.
     */
    private var triedToRefreshAccessToken = false


    /** Gets all My Library book data from the Stanza API (cloud service) and returns it */
    fun getCloudBooksFlow(query: String) = flow {

        // When offline, the flow returns before any request, leaving the database untouched.
        if (checkNetworkUnavailable.invoke()) {
            emit(CheckNetworkUnavailable.networkUnavailableResponse())
            return@flow
        }

        var response = mediaRepository.getMyLibraryBooks(query)
        if (response.responseCode != 200) {
            // Only this exact error detail triggers a token refresh. Any other failure, including
            // a null error, is emitted unchanged.
            if (response.error?.detail.toString() != "Could not validate credentials") {
                emit(response)
                return@flow
            }
            if (triedToRefreshAccessToken) {
                emit(response)
                return@flow
            }
            // Tries to refresh the access token once

            response = getAccessToken()
            // A failed refresh emits the token response itself, not a books response.
            if (response.responseCode != 200) {
                emit(response)
                return@flow
            }
            triedToRefreshAccessToken = true

            response = try {
                mediaRepository.getMyLibraryBooks(query)
            } finally {
                triedToRefreshAccessToken = false
            }
            if (response.responseCode != 200) {
                emit(response)
                return@flow
            }
        }

        // Duplicates are dropped before the database is replaced, so the local copy matches the
        // list that is emitted.
        val books = processCloudResponse(response)


        /* Updates the local data source of My Library */
        myLibraryDBRepository.myLibraryDao.replaceAllBooks(books)


        val bookModels = books.map { dto -> dto.toBookModel() }
        emit(response.copy(data = bookModels))
    }


    /** Removes books with duplicate ids from the cloud response data */
    private fun processCloudResponse(response: StanzaApiResponse): List<BookDto> =
        (response.data as List<BookDto>).distinctBy { it.id }


    /** Gets all My Library book data from the local data source (Room database) and returns it */
    fun getDatabaseBooksFlow(query: String) = flow  {

        val allNeededSortsCovered =
            query == dateAddedNewest.sortKey || query == dateAddedOldest.sortKey ||
            query == datePublishedNewest.sortKey ||
                    query == datePublishedOldest.sortKey ||
                    query == nameAtoZ.sortKey ||
                    query == nameAtoZReversed.sortKey

        // Any query other than these six sort keys ends the flow without emitting anything; the date
        // added is not stored, so its sorts keep the stored order.
        if (allNeededSortsCovered) {

            val bookComparator = when {
                query == datePublishedNewest.sortKey -> compareByDescending<BookDto> { it.yearPublished }
                query == datePublishedOldest.sortKey -> compareBy<BookDto> { it.yearPublished }
                query == nameAtoZ.sortKey -> compareBy<BookDto> { it.title }
                query == nameAtoZReversed.sortKey -> compareByDescending<BookDto> { it.title }
                else -> compareBy<BookDto> { 0 }
            }
            // Ids are deduplicated before sorting. Kotlin's sort is stable, so books with equal
            // keys keep their stored order.
            val bookDtoList = myLibraryDBRepository.myLibraryDao.getAllBooks()
                .distinctBy { it.id }
                .sortedWith(bookComparator).let { if (query == dateAddedOldest.sortKey) it.reversed() else it }
            val bookModels = bookDtoList.map { dto -> dto.toBookModel() }

            // Local results are given a 200 "OK" code so callers can treat them like a cloud
            // success.
            val response = StanzaApiResponse(
                data = bookModels,
                responseCode = 200,
                responseMessage = "OK",
                error = null
            )
            emit(response)

        }

    }

}
