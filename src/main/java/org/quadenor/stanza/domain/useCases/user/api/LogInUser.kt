/*
 * Logs in with a username and password: after an offline check it calls the remote repository, and
 * on a 200 response stores the access and refresh tokens, saves the user record, and returns the
 * same response with its data converted to a user model.
 */
package org.quadenor.stanza.domain.useCases.user.api

import org.quadenor.stanza.data.dto.toUserModel

import org.quadenor.stanza.data.db.UserDBRepositoryImpl
import org.quadenor.stanza.data.dto.UserDto
import org.quadenor.stanza.data.repository.user.UserRepositoryImpl
import org.quadenor.stanza.data.tokens.TokenManagerImpl
import org.quadenor.stanza.domain.StanzaApiResponse
import org.quadenor.stanza.domain.useCases.utility.CheckNetworkUnavailable

class LogInUser(
        val userDBRepository: UserDBRepositoryImpl,
        val userRepository: UserRepositoryImpl,
        val tokenManager: TokenManagerImpl,
        val checkNetworkUnavailable: CheckNetworkUnavailable
) {
        suspend operator fun invoke(username: String, password: String): StanzaApiResponse {
                if (checkNetworkUnavailable()) return CheckNetworkUnavailable.networkUnavailableResponse()
                val tokenResponse = userRepository.logIn(username,password)

                if (tokenResponse.responseCode != 200) return tokenResponse
                // The cast assumes a successful login carries a UserDto payload; any other type
                // would throw here.
                val userTokenDto = tokenResponse.data as UserDto

                // Tokens are stored before the user row here, the reverse of the order
                // GetAccessToken uses.
                tokenManager.saveAccessToken(userTokenDto.access_token)
                tokenManager.saveRefreshToken(userTokenDto.refresh_token)
                userDBRepository.saveUser(userTokenDto.user)
                return tokenResponse.copy(
                        data = userTokenDto.toUserModel())
        }
}
