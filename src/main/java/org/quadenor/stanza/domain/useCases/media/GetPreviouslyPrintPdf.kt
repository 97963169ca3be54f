/*
 * Downloads a previously printed PDF of a song and saves its bytes to the cache directory,
 * returning a StanzaApiResponse whose data is whatever fileManager.saveFile returns. On a
 * credentials error it fetches a new access token, sets triedToGetAccessToken and calls itself
 * once more. The flag keeps that nested call from refreshing the token again.
 */
package org.quadenor.stanza.domain.useCases.media

import okhttp3.ResponseBody
import org.quadenor.stanza.data.fileManager.FileManagerImpl
import org.quadenor.stanza.data.fileManager.Storage
import org.quadenor.stanza.data.repository.files.FileDownloadRepositoryImpl
import org.quadenor.stanza.domain.StanzaApiResponse
import org.quadenor.stanza.domain.useCases.user.api.GetAccessToken
import org.quadenor.stanza.domain.useCases.utility.CheckNetworkUnavailable

class GetPreviouslyPrintPdf(
    private val fileManager: FileManagerImpl,
    private val fileDownloadRepository: FileDownloadRepositoryImpl,
    private val getAccessToken: GetAccessToken,
    private val checkNetworkUnavailable: CheckNetworkUnavailable
) {
    // avoid looping when checking access token in taking songs
    private var triedToGetAccessToken = false

    suspend operator fun invoke(songId: String, songName: String, pdfId: String): StanzaApiResponse {
        if (checkNetworkUnavailable()) { return CheckNetworkUnavailable.networkUnavailableResponse() }

        var pdfResponse = fileDownloadRepository.getPreviouslyPrintedPdf(songId, pdfId)

        if (pdfResponse.responseCode == 200) {
            // saveFile reads this stream and saves it under songName in Storage.CACHE_DIR. The
            // response code and message are kept, and only data is replaced.
            val ins = (pdfResponse.data as ResponseBody).byteStream()

            val tmpFile = fileManager.saveFile(
                ins,
                songName,
                Storage.CACHE_DIR
            )
            pdfResponse = pdfResponse.copy(data = tmpFile)

        } else if (
            pdfResponse.error?.detail.toString() == "Could not validate credentials" &&
            !triedToGetAccessToken
        ) {
            val accessTokenResponse = getAccessToken()
            if (accessTokenResponse.responseCode != 200) {
                return accessTokenResponse
            }

            triedToGetAccessToken = true
            // The nested call runs the network check and the download again. Because the flag is
            // now set, a second credentials failure is returned as it is.
            pdfResponse = invoke(songId, songName, pdfId)
        }

        return pdfResponse
    }
}
