/*
 * Fetches the current user, stores it in the shared state and only then runs onSuccess; on failure
 * it either sends a navigation target on the credential channel or sets userError.
 */
package org.quadenor.stanza.presentation.songImage

import kotlinx.coroutines.flow.update

import org.quadenor.stanza.domain.models.UserNoTokensModel

class GetUserAction(
    private val model: SongImageViewModel,
    private val onSuccess: ()-> Unit
) {

    suspend operator fun invoke(){
        val response = model.getAPIUser()
        if(response.responseCode == 200 ){
            val user = response.data as UserNoTokensModel
            model._state.update {
                it.copy(
                    user = user
                )
            }
            // Runs after the update above, so the callback can already read the user from state.
            onSuccess()
        }else{
            val error = response.error?.detail.toString()
            when(error){
                "Refresh Token invalid" -> model.invalidCredentialChannel.send("signup")
                "subscription-required" -> model.invalidCredentialChannel.send("products")
                else ->
                    model._state.update {
                        it.copy(
                            userError = error
                        )
                    }
            }

        }
    }
}
