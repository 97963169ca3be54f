/*
 * Signs a user in with Google account details: the five profile fields are packed into a GoogleId
 * and sent to the remote repository after an offline check. A 200 response leads to storing both
 * tokens and the user locally before the payload is returned as a user model.
 */
package org.quadenor.stanza.domain.useCases.user.api

import org.quadenor.stanza.data.dto.toUserModel

import org.quadenor.stanza.data.db.UserDBRepositoryImpl
import org.quadenor.stanza.data.dto.GoogleId
import org.quadenor.stanza.data.dto.UserDto
import org.quadenor.stanza.data.repository.user.UserRepositoryImpl
import org.quadenor.stanza.data.tokens.TokenManagerImpl
import org.quadenor.stanza.domain.StanzaApiResponse
import org.quadenor.stanza.domain.useCases.utility.CheckNetworkUnavailable

class LogInWithGoogle (
        val userDBRepository: UserDBRepositoryImpl,
        val userRepository: UserRepositoryImpl,
        val tokenManager: TokenManagerImpl,
        val checkNetworkUnavailable: CheckNetworkUnavailable
) {
    suspend operator fun invoke(googleId: String, email: String, givenName: String, familyName: String, photoUrl: String): StanzaApiResponse {
        // The GoogleId is built before the network check, so it is created even when the call ends
        // with the offline response.
        val googleIdUser = GoogleId(googleId, email, givenName, familyName, photoUrl)
        if (checkNetworkUnavailable()) return CheckNetworkUnavailable.networkUnavailableResponse()
        val tokenResponse1= userRepository.logInWithGoogle(googleIdUser)

        if (tokenResponse1.responseCode != 200) return tokenResponse1
        val userTokenDto = tokenResponse1.data as UserDto

        tokenManager.saveAccessToken(userTokenDto.access_token)
        tokenManager.saveRefreshToken(userTokenDto.refresh_token)
        userDBRepository.saveUser(userTokenDto.user)

        return tokenResponse1.copy(
                data = userTokenDto.toUserModel())
    }
}
