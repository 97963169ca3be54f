/*
 * Wraps four file-download API calls so that each returns a StanzaApiResponse instead of throwing.
 * Each public suspend function makes one call, passes the Retrofit Response to parseResponse, and
 * falls back to the fixed 503 result if the call throws. No state is shared between calls.
 */
package org.quadenor.stanza.data.repository.files

import com.google.gson.Gson
import okhttp3.ResponseBody
import org.quadenor.stanza.data.api.CollectionsApi
import org.quadenor.stanza.data.api.DefaultApi
import org.quadenor.stanza.data.api.SongsApi
import org.quadenor.stanza.data.api.UsersApi
import org.quadenor.stanza.data.api.*
import org.quadenor.stanza.data.dto.media.SongUseDto
import org.quadenor.stanza.domain.Error
import org.quadenor.stanza.domain.StanzaApiResponse
import retrofit2.Response

class FileDownloadRepositoryImpl(
    private val defaultApi: DefaultApi,
    private val usersApi: UsersApi,
    private val songsApi: SongsApi,
    private val collectionsApi: CollectionsApi
) {
    /**
     * Fixed result for when the call throws before any HTTP response exists, so callers still get
     * an error and code.
     */
    private fun errorResponse () : StanzaApiResponse {
        return StanzaApiResponse(
            error = Error("Server unavailable"),
            responseCode = 503
        )
    }

    private fun parseResponse(response: Response<ResponseBody>) : StanzaApiResponse {
        return if (response.isSuccessful) {
            // The raw ResponseBody is passed through unread as data, so the caller reads the file
            // bytes.
            StanzaApiResponse(
                data = response.body(),
                responseMessage = response.message(),
                responseCode = response.code()
            )
        } else {
            // Convert raw error into usable Error object
            val errorText = response.errorBody()?.string()
            val error = try {
                // A null errorText makes fromJson return null, and !! turns that into an
                // exception. Malformed JSON also throws. Both cases go to the catch.
                Gson().fromJson(errorText, Error::class.java)!!
            } catch (e: Exception) {
                // For example, a plain-text body "Bad stamp" becomes Error(detail = "Bad stamp").
                // A null body becomes detail "null".
                Error(detail = errorText.toString())
            }

            // Return generic error
            StanzaApiResponse(
                error = error,
                responseMessage = response.message(),
                responseCode = response.code()
            )
        }
    }

    suspend fun downloadPdf(token: String) : StanzaApiResponse {
        // make API call
        return try {
            val response = defaultApi.downloadPDF(token)
            parseResponse(response)
        } catch(e: Exception) {
            errorResponse()
        }
    }

    suspend fun downloadStampedCollection(id: String, stampId: Int) : StanzaApiResponse {
        // make API call
        return try {
            // The stamp id is sent wrapped in a SongUseDto, the same as for songs below.
            val response = collectionsApi.downloadStampedCollection(id, SongUseDto(stampId))
            parseResponse(response)
        } catch(e: Exception) {
            errorResponse()
        }
    }

    suspend fun downloadStampedPdf(id: String, stampId: Int) : StanzaApiResponse {
        // make API call
        return try {
            val response = songsApi.downloadStampedPdf(id, SongUseDto(stampId))
            parseResponse(response)
        } catch(e: Exception) {
            errorResponse()
        }
    }

    suspend fun getPreviouslyPrintedPdf(token: String, song_use_id: String) : StanzaApiResponse {
        // make API call
        return try {
            val response = usersApi.getPreviouslyPrintedPdf(token, song_use_id)
            parseResponse(response)
        } catch(e: Exception) {
            errorResponse()
        }
    }
}
