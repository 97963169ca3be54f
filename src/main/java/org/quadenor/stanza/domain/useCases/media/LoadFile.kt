/*
 * Resolves a file name to a local File and downloads it only when neither app storage directory
 * already holds it. The name is first checked to stay inside both the files and cache directories,
 * and each directory is then probed. Only after that come the network check, the choice of server
 * and the download. A downloaded body is written through the file manager and returned as the
 * response data. On a credentials error the token is refreshed and invoke retries once, guarded by
 * a flag that is reset in finally.
 */
package org.quadenor.stanza.domain.useCases.media

import java.io.File
import java.net.HttpURLConnection
import javax.inject.Inject

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

import okhttp3.ResponseBody

import org.quadenor.stanza.data.fileManager.FileManagerImpl
import org.quadenor.stanza.data.fileManager.Storage
import org.quadenor.stanza.data.preferences.DataStoreRepository
import org.quadenor.stanza.data.preferences.DataStoreRepositoryImpl
import org.quadenor.stanza.data.repository.files.FileDownloadRepositoryImpl
import org.quadenor.stanza.domain.StanzaApiResponse
import org.quadenor.stanza.domain.useCases.user.api.GetAccessToken
import org.quadenor.stanza.domain.useCases.utility.CheckNetworkUnavailable
import org.quadenor.stanza.presentation.utils.encodeUrl

class LoadFile @Inject constructor(
    private val fileManager: FileManagerImpl,
    private val fileDownloadRepository: FileDownloadRepositoryImpl,
    private val getAccessToken: GetAccessToken,
    private val dataStoreRepository: DataStoreRepository,
    private val checkNetworkUnavailable: CheckNetworkUnavailable
) {
    private var triedToRefreshAccessToken = false

    suspend operator fun invoke(fileName: String, storage: Storage? = null): StanzaApiResponse {
        // The name is resolved against each base. A plain relative name such as "songs/a.pdf"
        // passes, while "../a.pdf" or an empty name fails and gets a 400 response with no data.
        if (!isWithin(fileManager.context.filesDir, fileName) || !isWithin(fileManager.context.cacheDir, fileName)) {
            return StanzaApiResponse(null, HttpURLConnection.HTTP_BAD_REQUEST, "", null)
        }
        // Prefer a locally stored copy over downloading
        val internalFile = File(fileManager.context.filesDir, fileName).takeIf { it.exists() }
        val cachedFile = File(fileManager.context.cacheDir, fileName).takeIf { it.exists() }
        // When both copies exist, the internal one is returned.
        if (internalFile != null || cachedFile != null) return StanzaApiResponse(internalFile ?: cachedFile, HttpURLConnection.HTTP_OK, "", null)

        if (checkNetworkUnavailable()) return CheckNetworkUnavailable.networkUnavailableResponse()
        // Only the first value of the stored flag is read, and it picks which of the two base
        // addresses the request goes to.
        val useDevServer = runBlocking { (dataStoreRepository as DataStoreRepositoryImpl).getBoolean(dataStoreRepository.useStagingServerKey).first() }
        val endpoint = (if (useDevServer) "https://staging-api.songbook.example" else "https://api.songbook.example") + "/bucket/songs/"
        val url = "$endpoint${encodeUrl(fileName)}"
        val response = fileDownloadRepository.downloadPdf(url)
        return when (response.responseCode) {
            HttpURLConnection.HTTP_OK -> {
                val inputStream = (response.data as ResponseBody).byteStream()
                val file = fileManager.saveFile(inputStream, fileName, storage)
                response.copy(data = file)
            }
            else -> {
                // Refresh the access token once and retry on an expired session
                if (response.error?.detail.toString() == "Could not validate credentials" && !triedToRefreshAccessToken) {
                    val t = getAccessToken()
                    if (t.responseCode == HttpURLConnection.HTTP_OK) {
                        // Set before the recursive call so that a second credentials failure
                        // returns that response instead of refreshing again.
                        triedToRefreshAccessToken = true
                        try {
                            return invoke(fileName, storage)
                        } finally {
                            triedToRefreshAccessToken = false
                        }
                    } else {
                        return t
                    }
                }
                // Failures other than an expired session, and a retry that has already been made,
                // return the download response unchanged.
                response
            }
        }
    }

    private fun isWithin(base: File, name: String): Boolean {
        val baseDir = base.canonicalFile
        val target = File(baseDir, name).canonicalFile
        // Canonical paths resolve ".." and symbolic links before the prefix test, and a target
        // equal to the base itself is rejected.
        return target != baseDir && target.toPath().startsWith(baseDir.toPath())
    }
}
