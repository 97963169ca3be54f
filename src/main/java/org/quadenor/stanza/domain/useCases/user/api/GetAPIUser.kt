/*
 * Fetches the signed-in user from the API, stores it in the local database and returns it as a
 * model. A 200 response is saved and mapped. Other responses pass through unchanged unless their
 * detail is the credentials error. In that case the access token is refreshed and the fetch
 * retried once, and a failed refresh returns the refresh response.
 */
package org.quadenor.stanza.domain.useCases.user.api

import org.quadenor.stanza.data.dto.toUserNoTokensModel
import org.quadenor.stanza.data.db.UserDBRepositoryImpl
import org.quadenor.stanza.data.dto.UserNoTokensDto
import org.quadenor.stanza.data.repository.user.UserRepositoryImpl
import org.quadenor.stanza.domain.StanzaApiResponse
import org.quadenor.stanza.domain.useCases.utility.CheckNetworkUnavailable

class GetAPIUser (
    private val userRepository: UserRepositoryImpl,
    private val userDBRepository: UserDBRepositoryImpl,
    private val getAccessToken: GetAccessToken,
    private val checkNetworkUnavailable: CheckNetworkUnavailable
) {
    /**
     * Becomes true after a successful refresh and is cleared once the retry finishes, so each
     * call refreshes at most once.
     */
    private var triedToRefreshAccessToken = false

    suspend operator fun invoke(): StanzaApiResponse {
        if(checkNetworkUnavailable()) return CheckNetworkUnavailable.networkUnavailableResponse()

        val response = userRepository.getAPIUser()
        if(response.responseCode == 200) {
            val userNoTokensDto = response.data as UserNoTokensDto
            // Saving before mapping means the database holds the server copy whenever a model is
            // returned.
            userDBRepository.saveUser(userNoTokensDto)
            return response.copy(data = userNoTokensDto.toUserNoTokensModel())
        }

        val errorDetail = response.error?.detail.toString()
        return if(errorDetail != "Could not validate credentials" || triedToRefreshAccessToken) {
            response
        } else {
            // Refresh the access token once and retry
            val stanzaApiResponse = getAccessToken()
            return if(stanzaApiResponse.responseCode == 200) {
                // Setting the flag before the recursive call makes a second credentials error
                // return as is. The finally block clears it even if the retry throws.
                triedToRefreshAccessToken = true
                try {
                    invoke()
                } finally {
                    triedToRefreshAccessToken = false
                }
            } else {
                stanzaApiResponse
            }
        }
    }
}
