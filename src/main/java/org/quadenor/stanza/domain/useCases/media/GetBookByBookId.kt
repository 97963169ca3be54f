/*
 * Fetches one book by id and, on a 200 response, swaps the repository's BookDto for a book model.
 * A network check runs first. A "Could not validate credentials" error leads to one getAccessToken
 * call, then a single recursive retry guarded by triedToRefreshAccessToken.
 */
package org.quadenor.stanza.domain.useCases.media

import org.quadenor.stanza.data.dto.media.toBookModel
import javax.inject.Inject
import org.quadenor.stanza.data.dto.media.BookDto
import org.quadenor.stanza.data.repository.media.MediaRepositoryImpl
import org.quadenor.stanza.domain.StanzaApiResponse
import org.quadenor.stanza.domain.useCases.user.api.GetAccessToken
import org.quadenor.stanza.domain.useCases.utility.CheckNetworkUnavailable

class GetBookByBookId @Inject constructor(
    private val mediaRepository: MediaRepositoryImpl,
    private val getAccessToken: GetAccessToken,
    private val checkNetworkUnavailable: CheckNetworkUnavailable
) {
    /**
     * True only while the retry runs, so a second credentials failure returns the response instead
     * of recursing again.
     */
    private var triedToRefreshAccessToken = false
    suspend operator fun invoke(bookId : String): StanzaApiResponse {
        if (checkNetworkUnavailable()) return CheckNetworkUnavailable.networkUnavailableResponse()
        val response = mediaRepository.getBookByBookId(bookId = bookId)
        if(response.responseCode == 200){
            return response.copy(data = (response.data as BookDto).toBookModel())
        }
        else if(response.error?.detail.toString() == "Could not validate credentials" && !triedToRefreshAccessToken){
            val accessTokenResponse = getAccessToken()
            if(accessTokenResponse.responseCode == 200){
                triedToRefreshAccessToken = true
                try {
                    return invoke(bookId)
                } finally {
                    // Clears the flag even if the retry throws, so later calls can retry again.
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
