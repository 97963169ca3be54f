package org.quadenor.stanza.domain.useCases.media

import org.quadenor.stanza.data.repository.media.MediaRepositoryImpl
import org.quadenor.stanza.domain.StanzaApiResponse
import org.quadenor.stanza.domain.useCases.user.api.GetAccessToken
import org.quadenor.stanza.domain.useCases.utility.CheckNetworkUnavailable

class DeleteCollection(
	private val mediaRepository: MediaRepositoryImpl,
	private val getAccessToken: GetAccessToken,
	private val checkNetworkUnavailable: CheckNetworkUnavailable
) {
	/**
	 * Cleared once the retry finishes, so only the first credential failure in each call triggers a
	 * token refresh.
	 */
	private var triedToRefreshAccessToken: Boolean = false

	suspend operator fun invoke(collectionId: String, coverId: String): StanzaApiResponse {
		// Check if network is available
		if (checkNetworkUnavailable())
			return CheckNetworkUnavailable.networkUnavailableResponse()

		// Delete collection first
		val response = mediaRepository.deleteCollection(collectionId)

		// Delete cover only once the collection is gone
		if (response.error == null)
			mediaRepository.deleteCover(coverId)

		// If the backend rejects the credentials, refresh the access token once and retry
		return if ((response.error?.detail.toString() == "Could not validate credentials" && !triedToRefreshAccessToken)) {
			val accessTokenResponse = getAccessToken()
			if (accessTokenResponse.responseCode == 200) {
				// Set before retrying so the nested call returns its response instead of
				// refreshing again.
				this.triedToRefreshAccessToken = true
				// The retry repeats the collection deletion and, if it succeeds, the cover
				// deletion, whose result is never checked.
				try {
					invoke(collectionId = collectionId, coverId = coverId)
				} finally {
					this.triedToRefreshAccessToken = false
				}
			} else {
				accessTokenResponse
			}
		} else {
			response
		}
	}
}
