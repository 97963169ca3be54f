package org.quadenor.stanza.domain.useCases.media

import org.quadenor.stanza.data.dto.media.toSongModel
import java.net.HttpURLConnection
import javax.inject.Inject

import org.quadenor.stanza.data.dto.media.SongDto
import org.quadenor.stanza.data.repository.media.MediaRepositoryImpl
import org.quadenor.stanza.domain.StanzaApiResponse
import org.quadenor.stanza.domain.useCases.user.api.GetAccessToken
import org.quadenor.stanza.domain.useCases.utility.CheckNetworkUnavailable

/**
 * Fetches an author's songs as song models, refreshing the access token and retrying at most once
 * per call on an expired session.
 */
class GetSongsByAuthorId @Inject constructor(
    private val mediaRepository: MediaRepositoryImpl,
    private val getAccessToken: GetAccessToken,
    private val checkNetworkUnavailable: CheckNetworkUnavailable
) {
    /**
     * Set after a successful refresh and cleared after the retry, so each call takes the
     * refresh-and-retry path only once.
     */
    private var triedToRefreshAccessToken = false

    suspend operator fun invoke(
        authorName: String,
        skip: Int? = null,
        limit: Int? = null,
        query: String? = null
    ): StanzaApiResponse {
        if (checkNetworkUnavailable()) return CheckNetworkUnavailable.networkUnavailableResponse()
        // skip is the offset of the first song.
        val response = mediaRepository.getSongsByAuthorId(authorName, skip, limit, query)
        when (response.responseCode) {
            HttpURLConnection.HTTP_OK -> {
                // distinctBy keeps the first song for each id and preserves server order, e.g. ids
                // 1, 2, 1 become 1, 2.
                return response.copy(data = (response.data as List<SongDto>).distinctBy { it.id }.map { it.toSongModel() })
            }
            else -> {
                // Refresh the access token once and retry on an expired session
                if (response.error?.detail.toString() == "Could not validate credentials" && !triedToRefreshAccessToken) {
                    val t = getAccessToken()
                    if (t.responseCode == HttpURLConnection.HTTP_OK) {
                        triedToRefreshAccessToken = true
                        try {
                            return invoke(authorName, skip, limit, query)
                        } finally {
                            triedToRefreshAccessToken = false
                        }
                    } else {
                        return t
                    }
                }
            }
        }
        // Other failures, and a repeat expired-session error, are returned unchanged.
        return response
    }
}
