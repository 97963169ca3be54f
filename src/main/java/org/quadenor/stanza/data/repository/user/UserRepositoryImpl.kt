/*
 * Turns each user-account call on UsersApi into a StanzaApiResponse, so callers get a single
 * result shape instead of exceptions or raw Retrofit responses. Each public suspend method calls
 * one endpoint and hands the Retrofit Response to processResponse. Any exception thrown during the
 * call is caught and becomes errorResponse. The two companion helpers hold all of the conversion
 * logic that the methods share.
 */
package org.quadenor.stanza.data.repository.user

import com.google.gson.Gson
import org.quadenor.stanza.data.api.UsersApi
import org.quadenor.stanza.data.api.*
import org.quadenor.stanza.data.dto.ChangePasswordDto
import org.quadenor.stanza.data.dto.CreateUserDto
import org.quadenor.stanza.data.dto.GoogleId
import org.quadenor.stanza.data.dto.PasswordResetBodyDto
import org.quadenor.stanza.data.dto.VerificationCodeDto
import org.quadenor.stanza.data.dto.media.SetNameDto
import org.quadenor.stanza.domain.Error
import org.quadenor.stanza.domain.StanzaApiResponse
import retrofit2.Response

class UserRepositoryImpl(private val usersApi: UsersApi) {

    suspend fun fetchAccessToken(): StanzaApiResponse {
        return try {
            processResponse(usersApi.getNewAccessToken())
        } catch (e: Exception) {
            e.printStackTrace()
            errorResponse(e.message)
        }
    }

    suspend fun createUser(dto: CreateUserDto): StanzaApiResponse {
        return try {
            processResponse(usersApi.createUser(dto))
        }catch (e: Exception){
            errorResponse(e.message)
        }
    }

    /**
     * The endpoint takes the dto first and userId second. A null userId is passed through
     * unchanged.
     */
    suspend fun verifyUser(userId: String?, dto: VerificationCodeDto): StanzaApiResponse {
        return try {
            processResponse(usersApi.verifyUser(dto, userId))
        }catch (e: Exception){
            errorResponse(e.message)
        }
    }

    suspend fun logIn(email: String, password: String): StanzaApiResponse {
         return try {
             processResponse(usersApi.loginUser(email, password))
        }catch (e: Exception){
            e.printStackTrace()
            errorResponse(e.message)
        }
    }

    suspend fun emailNewCode(userEmailId: String): StanzaApiResponse {
        return try {
            processResponse(usersApi.emailNewCode(userEmailId))
        }catch (e: Exception){
            e.printStackTrace()
            errorResponse(e.message)
        }
    }

    suspend fun changePassword(
        userId: String?,
        oldPassword: String,
        newPassword: String): StanzaApiResponse {
        return try {
            // Building the dto inside the try means a failure here also ends up as an
            // errorResponse rather than escaping.
            val dto = ChangePasswordDto(oldPassword, newPassword)
            processResponse(usersApi.changePassword(userId, dto))
        }catch (e: Exception){
            e.printStackTrace()
            errorResponse(e.message)
        }
    }

    suspend fun logInWithGoogle(id: GoogleId): StanzaApiResponse {
        return try {
            processResponse(usersApi.logInWithGoogle(id))
        }catch (e: Exception){
            e.printStackTrace()
            errorResponse(e.message)
        }
    }

    suspend fun beginPasswordReset(email: String): StanzaApiResponse {
        return try {
            processResponse(usersApi.beginPasswordReset(email))
        }catch (e: Exception){
            e.printStackTrace()
            errorResponse(e.message)
        }
    }

    suspend fun finishPasswordReset(dto: PasswordResetBodyDto): StanzaApiResponse {
        return try {
            processResponse(usersApi.finishPasswordReset(dto))
        }catch (e: Exception){
            e.printStackTrace()
            errorResponse(e.message)
        }
    }

    suspend fun updateUserName(dto: SetNameDto): StanzaApiResponse {
        return try {
            processResponse(usersApi.updateUserName(dto))
        }catch (e: Exception){
            e.printStackTrace()
            errorResponse(e.message)
        }
    }

    suspend fun getAPIUser(): StanzaApiResponse {
        return try {
            processResponse(usersApi.getAPIUser())
        }catch (e: Exception){
            e.printStackTrace()
            errorResponse(e.message)
        }
    }

    suspend fun deleteUser(userId: String?): StanzaApiResponse {
        return try {
            processResponse(usersApi.deleteUser(userId))
        }catch (e: Exception){
            e.printStackTrace()
            errorResponse(e.message)
        }
    }

    companion object {
        /**
         * Every failure that never produced an HTTP response is reported with a fixed 503 and a
         * null body and message, whatever the real cause. An exception with no message, for
         * example, gives Error("An unknown error occurred").
         */
        fun errorResponse(message: String?): StanzaApiResponse {
            val defaultMessage = "An unknown error occurred"
            return StanzaApiResponse(
                null,
                503,
                null,
                Error(message ?: defaultMessage))
        }

        /**
         * Success copies body, status code and message and leaves the error null. Failure leaves
         * the body and message null and keeps the server's real status code, unlike the synthetic
         * 503 from errorResponse.
         */
        fun processResponse(response: Response<*>): StanzaApiResponse {
            if (response.isSuccessful){
                return StanzaApiResponse(response.body(), response.code(), response.message(), null)
            }else{
                val responseBody = response.errorBody()
                // string() consumes the error body stream, so it is read once here and the text is
                // reused for both parsing and the fallback.
                val errorJson = responseBody?.string()
                // An unparsable or empty error body falls back to the raw text
                val error  = try {
                    // Gson returns null for null or empty input, and the !! turns that into an
                    // exception so the catch fallback handles it. A missing error body therefore
                    // becomes Error("null"), because toString on a null string gives "null".
                    Gson().fromJson(errorJson, Error::class.java)!!
                } catch (e: Exception) {
                    Error(errorJson.toString())
                }
                return StanzaApiResponse(null, response.code(), null, error)
            }
        }
    }

}
