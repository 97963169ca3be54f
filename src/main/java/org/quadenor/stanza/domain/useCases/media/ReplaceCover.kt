package org.quadenor.stanza.domain.useCases.media

import android.graphics.Bitmap

import java.util.UUID

import org.quadenor.stanza.domain.StanzaApiResponse
import org.quadenor.stanza.domain.useCases.utility.CheckNetworkUnavailable

/**
 * Checks the network, deletes the cover with the given id, then uploads the bitmap under a fresh
 * random UUID filename and returns the upload response. The deletion is awaited before the upload
 * starts.
 */
class ReplaceCover(
    private val deleteCover: DeleteCover,
    private val uploadCover: UploadCover,
    private val checkNetworkUnavailable: CheckNetworkUnavailable,
) {
    /**
     * @return API response
     */
    suspend operator fun invoke(coverId: String, coverBitmap: Bitmap): StanzaApiResponse {
        if (checkNetworkUnavailable()) {
            return CheckNetworkUnavailable.networkUnavailableResponse()
        }
        deleteCover(coverId)
        val filename = UUID.randomUUID().toString()
        val response = uploadCover(coverBitmap, filename, null)
        return response
    }
}
