/*
 * Registers a new account through the user API. After the network check it builds a CreateUserDto
 * from the three inputs and sends it to the repository. Only a 201 response counts as success: its
 * UserNoTokensDto is saved to the local database and returned as a model, while any other response
 * is passed back unchanged.
 */
package org.quadenor.stanza.domain.useCases.user.api

import org.quadenor.stanza.data.dto.toUserNoTokensModel
import org.quadenor.stanza.data.db.UserDBRepositoryImpl
import org.quadenor.stanza.data.dto.CreateUserDto
import org.quadenor.stanza.data.dto.UserNoTokensDto
import org.quadenor.stanza.data.repository.user.UserRepositoryImpl
import org.quadenor.stanza.domain.StanzaApiResponse
import org.quadenor.stanza.domain.useCases.utility.CheckNetworkUnavailable

class CreateUser(
    private val userRepository: UserRepositoryImpl,
    private val userDBRepository: UserDBRepositoryImpl,
    private val checkNetworkUnavailable: CheckNetworkUnavailable
) {
    suspend operator fun invoke(username: String, email: String, password: String): StanzaApiResponse {
        if(checkNetworkUnavailable()) return CheckNetworkUnavailable.networkUnavailableResponse()

        val createUserDto = CreateUserDto(
            name = username,
            email = email,
            password = password
        )
        val stanzaApiResponse = userRepository.createUser(createUserDto)
        // Any other code, including 200, skips the local save.
        if(stanzaApiResponse.responseCode == 201) {
            val userNoTokensDto = stanzaApiResponse.data as UserNoTokensDto
            userDBRepository.saveUser(userNoTokensDto)
            return stanzaApiResponse.copy(
                data = userNoTokensDto.toUserNoTokensModel()
            )
        }

        return stanzaApiResponse
    }
}
