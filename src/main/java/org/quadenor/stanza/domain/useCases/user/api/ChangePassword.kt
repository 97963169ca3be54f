package org.quadenor.stanza.domain.useCases.user.api

import org.quadenor.stanza.data.dto.ApiMessageDto
import org.quadenor.stanza.data.repository.user.UserRepositoryImpl
import org.quadenor.stanza.domain.StanzaApiResponse
import org.quadenor.stanza.domain.models.ApiMessageModel
import org.quadenor.stanza.domain.useCases.utility.CheckNetworkUnavailable

class ChangePassword (
    private val userRepository: UserRepositoryImpl,
    private val getAccessToken: GetAccessToken,
    private val checkNetworkUnavailable: CheckNetworkUnavailable
) {
    /**
     * Set only after a successful token refresh and cleared once the retry finishes. While true,
     * a credentials error is returned unchanged, so the recursive retry happens at most once per
     * call.
     */
    private var triedToRefreshAccessToken = false

    suspend operator fun invoke(password: String, newPassword: String, confirmNewPassword: String): StanzaApiResponse {
        if(checkNetworkUnavailable()) return CheckNetworkUnavailable.networkUnavailableResponse()

        val response = userRepository.changePassword(password, newPassword, confirmNewPassword)
        if(response.responseCode == 200) {
            // A 200 is expected to carry an ApiMessageDto; only its message goes into the domain
            // model.
            return response.copy(data = ApiMessageModel((response.data as ApiMessageDto).message))
        }

        // A missing error or detail becomes the text "null", which never matches, so the response
        // is returned as is.
        val errorDetail = response.error?.detail.toString()
        return if(errorDetail != "Could not validate credentials" || triedToRefreshAccessToken) {
            response
        } else {
            // Refresh the access token once and retry
            val stanzaApiResponse = getAccessToken()
            return if(stanzaApiResponse.responseCode == 200) {
                triedToRefreshAccessToken = true
                try {
                    invoke(password, newPassword, confirmNewPassword)
                } finally {
                    triedToRefreshAccessToken = false
                }
            } else {
                stanzaApiResponse
            }
        }
    }
}
