/*
 * Downloads a collection rendered with a chosen stamp and saves it into the cache directory,
 * returning the saved file as the response data. The network check runs first, then the repository
 * download. A 200 body is streamed into the file manager under the collection name. Any other code
 * is returned unchanged, except a credentials error, which triggers one access token fetch and a
 * recursive retry guarded by an instance flag.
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
 * Takes the collection id, downloads the pdf of the collection with the selected stamp, and returns
 * you the pdf.
 */
class LoadPrintedCollection(
    private val fileManager: FileManagerImpl,
    private val fileDownloadRepository: FileDownloadRepositoryImpl,
    private val getAccessToken: GetAccessToken,
    private val checkNetworkUnavailable: CheckNetworkUnavailable,
) {
    /**
     * This flag is set only after a successful token fetch, which limits the credential retry to
     * one recursive call.
     */
    private var triedToGetAccessToken = false

    /**
     * @return Data object is [File]
     */
    suspend operator fun invoke(collectionId: String, collectionName: String, stampId: Int): StanzaApiResponse {
        if (checkNetworkUnavailable()) {
            return CheckNetworkUnavailable.networkUnavailableResponse()
        }

        val downloadResponse = fileDownloadRepository.downloadStampedCollection(
            id = collectionId,
            stampId = stampId,
        )

        return when (downloadResponse.responseCode) {
            200 -> {
                // On 200 the data is cast to ResponseBody, so the repository must place the raw
                // body there on success.
                val byteStream = (downloadResponse.data as ResponseBody).byteStream()
                val file = fileManager.saveFile(
                    inputStream = byteStream,
                    fileName = collectionName,
                    storage = Storage.CACHE_DIR,
                )

                return downloadResponse.copy(data = file)
            }
            else -> {
                // A null error or detail becomes the string "null", which does not match the
                // credentials message below.
                val errorDetail = downloadResponse.error?.detail.toString()
                if (errorDetail == "Could not validate credentials" && !triedToGetAccessToken) {
                    val accessTokenResponse = getAccessToken()
                    if (accessTokenResponse.responseCode == 200) {
                        triedToGetAccessToken = true
                        // The retry repeats both the network check and the download. If the token
                        // call does not return 200, its own response is returned in place of the
                        // download error.
                        return invoke(collectionId, collectionName, stampId)
                    }
                    return accessTokenResponse
                }
                return downloadResponse
            }
        }
    }
}
