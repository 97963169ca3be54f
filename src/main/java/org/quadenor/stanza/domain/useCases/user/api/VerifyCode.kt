/*
 * Checks a verification code for an email. With no network it returns the offline response without
 * calling the server; otherwise it sends the code, and on 200 saves the returned user locally and
 * swaps the response data for its model form.
 */
package org.quadenor.stanza.domain.useCases.user.api

import org.quadenor.stanza.data.db.UserDBRepositoryImpl
import org.quadenor.stanza.data.dto.UserNoTokensDto
import org.quadenor.stanza.data.dto.VerificationCodeDto
import org.quadenor.stanza.data.dto.toUserNoTokensModel
import org.quadenor.stanza.data.repository.user.UserRepositoryImpl
import org.quadenor.stanza.domain.StanzaApiResponse
import org.quadenor.stanza.domain.useCases.utility.CheckNetworkUnavailable

class VerifyCode(
    private val userRepository: UserRepositoryImpl,
    private val userDBRepository: UserDBRepositoryImpl,
    private val checkNetworkUnavailable: CheckNetworkUnavailable
) {
   suspend operator fun invoke(email: String, code: String): StanzaApiResponse {
       if(checkNetworkUnavailable())
           return CheckNetworkUnavailable.networkUnavailableResponse()

       val score = VerificationCodeDto(
           code = code,
       )
       var response = userRepository.verifyUser(email, score)

       // Any non-200 response is returned as-is, with no token refresh or retry.
       when (response.responseCode) {
           200 -> {
               val userNoTokensDto = response.data as UserNoTokensDto
               userDBRepository.saveUser(userNoTokensDto)
               response = response.copy(data = userNoTokensDto.toUserNoTokensModel())
           }
       }

       return response
   }
}
