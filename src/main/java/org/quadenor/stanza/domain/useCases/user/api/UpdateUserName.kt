/*
 * Sends a new user name to the server and, on success, stores the returned user in the local
 * database and returns a response holding the converted model. When the server rejects the
 * credentials, it asks GetAccessToken for a fresh token and runs itself again once; if the refresh
 * fails, that refresh response is returned instead.
 */
package org.quadenor.stanza.domain.useCases.user.api

import org.quadenor.stanza.data.db.UserDBRepositoryImpl
import org.quadenor.stanza.data.dto.UserNoTokensDto
import org.quadenor.stanza.data.dto.media.SetNameDto
import org.quadenor.stanza.data.dto.toUserNoTokensModel
import org.quadenor.stanza.data.repository.user.UserRepositoryImpl
import org.quadenor.stanza.domain.StanzaApiResponse
import org.quadenor.stanza.domain.useCases.utility.CheckNetworkUnavailable

class UpdateUserName (
    private val userRepository: UserRepositoryImpl,
    private val userDBRepository: UserDBRepositoryImpl,
    private val getAccessToken: GetAccessToken,
    private val checkNetworkUnavailable: CheckNetworkUnavailable
) {
    /**
     * Set before the retry and cleared after it, so each call refreshes the token and retries at
     * most once.
     */
    private var triedToRefreshAccessToken = false
    suspend operator fun invoke(name: String): StanzaApiResponse {
        val userName = SetNameDto(name)

        if(checkNetworkUnavailable())
            return CheckNetworkUnavailable.networkUnavailableResponse()

        var response = userRepository.updateUserName(userName)

        when (response.responseCode) {
            200 -> {
                // On 200 the data is read as UserNoTokensDto, saved locally, then replaced in the
                // response by its model form, so callers get the model rather than the DTO.
                val userNoTokensDto = response.data as UserNoTokensDto
                userDBRepository.saveUser(userNoTokensDto)
                response = response.copy(data = userNoTokensDto.toUserNoTokensModel())
            }
            else -> {
                // Expired token: refresh it once and retry the request
                if(response.error?.detail.toString() == "Could not validate credentials" && !triedToRefreshAccessToken){
                    val responseAT = getAccessToken()
                    if(responseAT.responseCode == 200){
                        triedToRefreshAccessToken = true
                        try {
                            // The nested call sees the flag set, so a second credentials failure
                            // skips the refresh and returns that failure; finally clears the flag
                            // even if the retry throws.
                            return invoke(name)
                        } finally {
                            triedToRefreshAccessToken = false
                        }
                    }
                    else
                        return responseAT
                }
            }
        }

        // Other error codes, or a credentials error during the retry, come back unchanged.
        return response
    }
}
