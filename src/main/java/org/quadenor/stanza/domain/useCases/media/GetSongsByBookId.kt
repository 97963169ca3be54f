/*
 * Loads the songs of one book from the media repository, keeps the first song for each id, orders
 * them by song number and maps them to song models. When the request fails with a credentials
 * error, the access token is refreshed and invoke calls itself once. The flag field stops that
 * nested call from refreshing again. Any other failure is returned as the repository gave it.
 */
package org.quadenor.stanza.domain.useCases.media

import org.quadenor.stanza.data.dto.media.toSongModel
import java.net.HttpURLConnection
import javax.inject.Inject

import org.quadenor.stanza.data.dto.media.SongDto
import org.quadenor.stanza.data.repository.media.MediaRepositoryImpl
import org.quadenor.stanza.domain.StanzaApiResponse
import org.quadenor.stanza.domain.useCases.user.api.GetAccessToken
import org.quadenor.stanza.domain.useCases.utility.CheckNetworkUnavailable

class GetSongsByBookId @Inject constructor(
    private val mediaRepository: MediaRepositoryImpl,
    private val getAccessToken: GetAccessToken,
    private val checkNetworkUnavailable: CheckNetworkUnavailable
) {
    private var triedToRefreshAccessToken = false

    suspend operator fun invoke(bookTitle: String): StanzaApiResponse {
        if (checkNetworkUnavailable()) return CheckNetworkUnavailable.networkUnavailableResponse()
        var response = mediaRepository.getSongsByBookId(bookTitle)
        when (response.responseCode) {
            HttpURLConnection.HTTP_OK -> {
                return response.copy(
                    data = (response.data as List<SongDto>)
                        .distinctBy { it.id }.sortedBy { it.songNumber }.map { it.toSongModel() }
                )
            }
            else -> {
                // Refresh the access token once and retry on an expired session
                if (response.error?.detail.toString() == "Could not validate credentials" && !triedToRefreshAccessToken) {
                    val t = getAccessToken()
                    if (t.responseCode == HttpURLConnection.HTTP_OK) {
                        // Set before the nested call so that, if the retry also fails on
                        // credentials, it returns its response instead of refreshing again;
                        // finally clears it so the next call may retry.
                        triedToRefreshAccessToken = true
                        response = try {
                            invoke(bookTitle)
                        } finally {
                            triedToRefreshAccessToken = false
                        }
                    } else {
                        return t
                    }
                }
            }
        }
        return response
    }
}
