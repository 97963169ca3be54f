/*
 * Adds or removes a book in the user's library by writing the local database first, then the
 * server, and reverting the local write whenever the server does not answer 200. On a credential
 * error it refreshes the access token once and repeats the whole call, local write included,
 * through recursion guarded by triedToRefreshAccessToken.
 */
package org.quadenor.stanza.domain.useCases.media

import org.quadenor.stanza.data.dto.media.toBookDto
import org.quadenor.stanza.data.db.MyLibraryDBRepositoryImpl
import org.quadenor.stanza.data.repository.media.MediaRepositoryImpl
import org.quadenor.stanza.domain.StanzaApiResponse
import org.quadenor.stanza.domain.models.BookModel
import org.quadenor.stanza.domain.useCases.user.api.GetAccessToken
import org.quadenor.stanza.domain.useCases.utility.CheckNetworkUnavailable

class SetBookInMyLibrary(
    private val myLibraryDBRepository: MyLibraryDBRepositoryImpl,
    private val mediaRepository: MediaRepositoryImpl,
    private val getAccessToken: GetAccessToken,
    private val checkNetworkUnavailable: CheckNetworkUnavailable
) {
    /**
     * Cleared once the retry finishes, so at most one token refresh per call.
     */
    private var triedToRefreshAccessToken = false
    suspend operator fun invoke(bookModel: BookModel, value: Boolean): StanzaApiResponse {
        if (checkNetworkUnavailable()) return CheckNetworkUnavailable.networkUnavailableResponse()

        val bookEntity = bookModel.toBookDto()
        // The local change comes before the request, so the library shows it at once; every
        // failure path below applies the opposite operation.
        if (value) myLibraryDBRepository.saveBook(bookEntity)
        else myLibraryDBRepository.deleteBook(bookEntity)

        val returnedValue = mediaRepository.setBookInMyLibrary(bookModel.id.toString(), value)

        // Only code 200 counts as success; any other code without the credential detail goes to
        // the rollback at the end.
        if (returnedValue.responseCode == 200) return returnedValue
        else if (returnedValue.error?.detail.toString() == "Could not validate credentials" && !triedToRefreshAccessToken) {
            val getAccessTokenResponse = getAccessToken()
            if (getAccessTokenResponse.responseCode == 200) {
                triedToRefreshAccessToken = true
                try {
                    // The retried call does its own rollback if it fails, and its result is
                    // returned as it is.
                    return invoke(bookModel, value)
                } finally {
                    triedToRefreshAccessToken = false
                }
            }
            // Undo the local change since the server did not accept it
            val bookEntity = bookModel.toBookDto()
            if (value) myLibraryDBRepository.deleteBook(bookEntity)
            else myLibraryDBRepository.saveBook(bookEntity)
            // The token response is returned after the local change has been undone.
            return getAccessTokenResponse
        }

        // Undo the local change since the server did not accept it
        val restoredBookEntity = bookModel.toBookDto()
        if (value) myLibraryDBRepository.deleteBook(restoredBookEntity)
        else myLibraryDBRepository.saveBook(restoredBookEntity)
        return returnedValue
    }
}
