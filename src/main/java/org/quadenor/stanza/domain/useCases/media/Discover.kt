/*
 * Fetches the discover feed and, on a 200 response, turns it into a DiscoverModel with songs
 * deduplicated by id and featured entries mapped, returned in a copy of the original response. If
 * the credentials are rejected, it refreshes the access token once and retries through the same
 * instance, guarded by a flag cleared in finally.
 */
package org.quadenor.stanza.domain.useCases.media

import org.quadenor.stanza.data.dto.media.DiscoverDto
import org.quadenor.stanza.data.dto.media.toFoundationModel
import org.quadenor.stanza.data.dto.media.toSongModel
import org.quadenor.stanza.data.repository.media.MediaRepositoryImpl
import org.quadenor.stanza.domain.StanzaApiResponse
import org.quadenor.stanza.domain.models.DiscoverModel
import org.quadenor.stanza.domain.useCases.user.api.GetAccessToken
import org.quadenor.stanza.domain.useCases.utility.CheckNetworkUnavailable

class Discover(
	private val mediaRepository: MediaRepositoryImpl,
	private val getAccessToken: GetAccessToken,
	private val checkNetworkUnavailable: CheckNetworkUnavailable
) {
	/**
	 * Cleared once the retry finishes, so only one refresh is attempted per call.
	 */
	private var triedToRefreshAccessToken: Boolean = false

	suspend operator fun invoke(): StanzaApiResponse {
		// Check if network is available
		if (checkNetworkUnavailable())
			return CheckNetworkUnavailable.networkUnavailableResponse()

		// Get list
		val response = mediaRepository.discover()
		if (response.responseCode == 200) {
			val discover = response.data as DiscoverDto
			// distinctBy keeps the first song seen for each id, so ids a, b, a yield a and b.
			val validSongs = discover.songs
				.distinctBy { it.id }
				.map { songDto -> songDto.toSongModel() }
			val validFeatured = discover.featured
				.map { featuredDto -> featuredDto.toFoundationModel() }
			return response.copy(
				data = DiscoverModel(
					songModels = validSongs,
					featured = validFeatured
				)
			)
		}

		// If the backend rejects the credentials, refresh the access token once and retry
		return if ((response.error?.detail.toString() == "Could not validate credentials" && !triedToRefreshAccessToken)) {
			val accessTokenResponse = getAccessToken()
			if (accessTokenResponse.responseCode == 200) {
				// Set before the retry so a second credential failure returns that response
				// instead of refreshing again.
				this.triedToRefreshAccessToken = true
				try {
					invoke()
				} finally {
					this.triedToRefreshAccessToken = false
				}
			} else {
				// When the refresh fails, the caller gets the token response, not the original
				// error.
				accessTokenResponse
			}
		} else {
			response
		}
	}
}
