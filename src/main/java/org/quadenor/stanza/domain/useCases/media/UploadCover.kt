/*
 * Uploads a cover image. It first writes the bitmap to the cache directory through the file
 * manager, then uploads either the given file or that cached file, and on 200 wraps the returned
 * file key in an UploadCoverResponseModel. On a credentials error it refreshes the token once and
 * retries, like the collection upload. Every path that returns without retrying deletes
 * "$fileName.png".
 */
package org.quadenor.stanza.domain.useCases.media

import android.graphics.Bitmap

import java.io.File

import javax.inject.Inject

import org.quadenor.stanza.data.dto.media.UploadCoverResponseDto
import org.quadenor.stanza.data.fileManager.FileManagerImpl
import org.quadenor.stanza.data.fileManager.Storage
import org.quadenor.stanza.data.repository.media.MediaRepositoryImpl
import org.quadenor.stanza.domain.StanzaApiResponse
import org.quadenor.stanza.domain.models.UploadCoverResponseModel
import org.quadenor.stanza.domain.useCases.user.api.GetAccessToken
import org.quadenor.stanza.domain.useCases.utility.CheckNetworkUnavailable

class UploadCover @Inject constructor(
    private val fileManager: FileManagerImpl,
    private val mediaRepository: MediaRepositoryImpl,
    private val getAccessToken: GetAccessToken,
    private val checkNetworkUnavailable: CheckNetworkUnavailable,
) {

    /**
     * Set to true only around the retry call and reset in finally, so each call retries at most
     * once.
     */
    private var triedToRefreshAccessToken = false

    suspend operator fun invoke(
        cover: Bitmap,
        fileName: String,
        uploadedFile: File?,
    ): StanzaApiResponse {
        if (checkNetworkUnavailable()) return CheckNetworkUnavailable.networkUnavailableResponse()

        // The bitmap is saved on every call, including the retry, even when uploadedFile is given.
        val file = fileManager.saveBitmap(cover, fileName, Storage.CACHE_DIR)
        // A non-null uploadedFile wins. The saved bitmap is then only written and deleted.
        val fileToUpload = uploadedFile ?: file

        val response = mediaRepository.uploadCover(fileToUpload)
        return if (response.responseCode == 200) {
            fileManager.deleteFile("$fileName.png")
            // The cast expects an UploadCoverResponseDto on 200. Only its fileKey is carried into
            // the model.
            response.copy(data = UploadCoverResponseModel((response.data as UploadCoverResponseDto).fileKey))
        } else {
            val error = response.error?.detail.toString()
            // On an expired token, refresh it once and retry the upload
            if (error == "Could not validate credentials" && !triedToRefreshAccessToken) {
                val accessTokenResponse = getAccessToken()
                // A failed refresh returns the token response rather than the original upload
                // error.
                if (accessTokenResponse.responseCode != 200) {
                    fileManager.deleteFile("$fileName.png")
                    accessTokenResponse
                } else {
                    triedToRefreshAccessToken = true
                    // The retry uploads the same file as this attempt and saves the bitmap again;
                    // that call's own paths delete it, so no delete happens here.
                    try {
                        invoke(cover, fileName, uploadedFile)
                    } finally {
                        triedToRefreshAccessToken = false
                    }
                }
            } else {
                // Also reached when a credentials error comes back during the retry, since the
                // flag is then true.
                fileManager.deleteFile("$fileName.png")
                response
            }
        }
    }
}
