/*
 * Fetches a new token pair from the remote user repository and, on success, saves the returned
 * user locally and stores both tokens before returning the response with its payload turned into a
 * user model. An offline check runs first, so no request is sent without a network.
 */
package org.quadenor.stanza.domain.useCases.user.api

import org.quadenor.stanza.data.dto.toUserModel

import org.quadenor.stanza.data.db.UserDBRepositoryImpl
import org.quadenor.stanza.data.dto.UserDto
import org.quadenor.stanza.data.repository.user.UserRepositoryImpl
import org.quadenor.stanza.data.tokens.TokenManagerImpl
import org.quadenor.stanza.domain.StanzaApiResponse
import org.quadenor.stanza.domain.useCases.utility.CheckNetworkUnavailable

class GetAccessToken (
        val userDBRepository: UserDBRepositoryImpl,
        val userRepository: UserRepositoryImpl,
        val tokenManager: TokenManagerImpl,
        val checkNetworkUnavailable: CheckNetworkUnavailable
) {
        suspend operator fun invoke(): StanzaApiResponse {
                if (checkNetworkUnavailable()) return CheckNetworkUnavailable.networkUnavailableResponse()
                val tokenResponse = userRepository.fetchAccessToken()
                // Any code other than 200 returns the repository response unchanged, so neither
                // the user nor the tokens are touched on failure.
                if (tokenResponse.responseCode != 200) return tokenResponse
                val userTokenDto = tokenResponse.data as UserDto
                userDBRepository.saveUser(userTokenDto.user)
                tokenManager.saveAccessToken(userTokenDto.access_token)
                tokenManager.saveRefreshToken(userTokenDto.refresh_token)
                return tokenResponse.copy(
                        data = userTokenDto.toUserModel())
        }
}
