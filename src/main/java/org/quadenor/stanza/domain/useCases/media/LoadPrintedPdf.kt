/*
 * Downloads a single PDF rendered with a chosen stamp and saves it into the cache directory under
 * the given name, returning the saved file as the response data. The network check runs first,
 * then the repository download. A 200 body is streamed into the file manager. On a credentials
 * error the code fetches an access token once and calls itself again; a flag on the instance stops
 * a second refresh.
 */
package org.quadenor.stanza.domain.useCases.media

import java.io.File

import okhttp3.ResponseBody

import org.quadenor.stanza.data.fileManager.FileManagerImpl
import org.quadenor.stanza.data.fileManager.Storage
import org.quadenor.stanza.data.repository.files.FileDownloadRepositoryImpl
import org.quadenor.stanza.domain.StanzaApiResponse
import org.quadenor.stanza.domain.useCases.user.api.GetAccessToken
import org.quadenor.stanza.domain.useCases.utility.CheckNetworkUnavailable

/**
 * Takes the name of the pdf and its id, downloads the pdf with the selected stamp, and returns
 * you the pdf.
 */
class LoadPrintedPdf(
    private val fileManager: FileManagerImpl,
    private val fileDownloadRepository: FileDownloadRepositoryImpl,
    private val getAccessToken: GetAccessToken,
    private val checkNetworkUnavailable: CheckNetworkUnavailable,
) {
    /**
     * This flag is set only after the token fetch returns 200, so at most one refresh-and-retry
     * happens for that failure.
     */
    private var triedToGetAccessToken = false

    /**
     * @return Data object is [File]
     */
    suspend operator fun invoke(pdfName: String, pdfId: String, stampId: Int): StanzaApiResponse {
        if (checkNetworkUnavailable()) {
            return CheckNetworkUnavailable.networkUnavailableResponse()
        }

        val downloadResponse = fileDownloadRepository.downloadStampedPdf(
            id = pdfId,
            stampId = stampId,
        )

        return when (downloadResponse.responseCode) {
            200 -> {
                // On success the data must be a ResponseBody, because it is cast before its byte
                // stream is read.
                val byteStream = (downloadResponse.data as ResponseBody).byteStream()
                val file = fileManager.saveFile(
                    inputStream = byteStream,
                    fileName = pdfName,
                    storage = Storage.CACHE_DIR,
                )

                return downloadResponse.copy(data = file)
            }
            else -> {
                // When the error or its detail is null, this yields "null", so the plain error
                // response is returned.
                val errorDetail = downloadResponse.error?.detail.toString()
                if (errorDetail == "Could not validate credentials" && !triedToGetAccessToken) {
                    val accessTokenResponse = getAccessToken()
                    if (accessTokenResponse.responseCode == 200) {
                        triedToGetAccessToken = true
                        return invoke(pdfName, pdfId, stampId)
                    }
                    // A failed token fetch hands back the token response rather than the original
                    // download error.
                    return accessTokenResponse
                }
                return downloadResponse
            }
        }
    }
}
