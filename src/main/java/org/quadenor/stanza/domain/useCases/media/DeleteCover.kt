package org.quadenor.stanza.domain.useCases.media

import org.quadenor.stanza.data.repository.media.MediaRepositoryImpl
import org.quadenor.stanza.domain.StanzaApiResponse
import org.quadenor.stanza.domain.useCases.user.api.GetAccessToken
import org.quadenor.stanza.domain.useCases.utility.CheckNetworkUnavailable

class DeleteCover(
	private val mediaRepository: MediaRepositoryImpl,
	private val getAccessToken: GetAccessToken,
	private val checkNetworkUnavailable: CheckNetworkUnavailable
) {
	/**
	 * Cleared once the retry finishes, so only the first credential failure in each call triggers
	 * a refresh.
	 */
	private var triedToRefreshAccessToken: Boolean = false

	suspend operator fun invoke(coverId: String): StanzaApiResponse {
		// Check if network is available
		if (checkNetworkUnavailable())
			return CheckNetworkUnavailable.networkUnavailableResponse()

		// Delete cover
		val response = mediaRepository.deleteCover(coverId)

		// If the backend rejects the credentials, refresh the access token once and retry
		return if ((response.error?.detail.toString() == "Could not validate credentials" && !triedToRefreshAccessToken)) {
			val accessTokenResponse = getAccessToken()
			if (accessTokenResponse.responseCode == 200) {
				// Set before retrying so the nested call cannot refresh again.
				this.triedToRefreshAccessToken = true
				try {
					invoke(coverId = coverId)
				} finally {
					this.triedToRefreshAccessToken = false
				}
			} else {
				// A failed refresh returns the token response in place of the delete result.
				accessTokenResponse
			}
		} else {
			response
		}
	}
}
