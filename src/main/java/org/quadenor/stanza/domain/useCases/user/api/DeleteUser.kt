/*
 * Deletes a user by id through the API and signs the user out on any 2xx response. If the server
 * rejects the credentials, it refreshes the access token and calls itself once more. A failed
 * refresh returns the refresh response instead.
 */
package org.quadenor.stanza.domain.useCases.user.api

import org.quadenor.stanza.data.repository.user.UserRepositoryImpl
import org.quadenor.stanza.domain.StanzaApiResponse
import org.quadenor.stanza.domain.useCases.utility.CheckNetworkUnavailable

class DeleteUser (
    private val userRepository: UserRepositoryImpl,
    private val signUserOut: SignUserOut,
    private val getAccessToken: GetAccessToken,
    private val checkNetworkUnavailable: CheckNetworkUnavailable
) {
    /**
     * Becomes true after a successful refresh and is cleared once the retry finishes, so each
     * call refreshes at most once.
     */
    private var triedToRefreshAccessToken = false

    suspend operator fun invoke(id: String): StanzaApiResponse {
        if(checkNetworkUnavailable()) return CheckNetworkUnavailable.networkUnavailableResponse()

        val response = userRepository.deleteUser(id)
        // A null error becomes the string "null", which never matches, so responses without an
        // error take the first branch.
        val errorDetail = response.error?.detail.toString()
        return if(errorDetail != "Could not validate credentials" || triedToRefreshAccessToken) {
            // Sign-out happens only here, after the final attempt, never before a retry.
            if(response.responseCode in 200..299) signUserOut()
            response
        } else {
            // Refresh the access token once and retry
            val stanzaApiResponse = getAccessToken()
            return if(stanzaApiResponse.responseCode == 200) {
                triedToRefreshAccessToken = true
                try {
                    invoke(id)
                } finally {
                    triedToRefreshAccessToken = false
                }
            } else {
                stanzaApiResponse
            }
        }
    }
}
