/*
 * Ends the session by overwriting both tokens, deleting the stored user and all library tracks,
 * removing every entry under the app's files and cache directories, and clearing the image
 * loader's disk cache; it makes no network call.
 */
package org.quadenor.stanza.domain.useCases.user.api

import coil.Coil
import coil.annotation.ExperimentalCoilApi

import kotlin.io.deleteRecursively

import org.quadenor.stanza.data.db.MyLibraryDBRepositoryImpl
import org.quadenor.stanza.data.db.UserDBRepositoryImpl
import org.quadenor.stanza.data.tokens.TokenManagerImpl
import org.quadenor.stanza.domain.useCases.localDB.DeleteLocalFiles

class SignUserOut(val tokenManager: TokenManagerImpl,
                  val userDBRepository: UserDBRepositoryImpl,
                  val myLibraryDBRepository: MyLibraryDBRepositoryImpl,
                  val deleteLocalFiles: DeleteLocalFiles
) {
    @OptIn(ExperimentalCoilApi::class)
    suspend operator fun invoke(): Unit {
        // The literal text "null" is stored as each token value rather than the keys being
        // removed.
        tokenManager.saveAccessToken("null")
        tokenManager.saveRefreshToken("null")
        userDBRepository.deleteUser()
        myLibraryDBRepository.deleteAllTracksMyLibrary()

        // Wipe everything in the app's files and cache directories
        val context = deleteLocalFiles.context
        // listFiles returns null if the directory cannot be read, and the ?. then skips the loop.
        context.filesDir?.listFiles()?.forEach { file ->
            if (file.isDirectory) file.deleteRecursively() else file.delete()
        }
        context.cacheDir?.listFiles()?.forEach { file ->
            if (file.isDirectory) file.deleteRecursively() else file.delete()
        }

        // Evict all entries from Coil's image disk cache
        Coil.imageLoader(context).diskCache?.clear()
    }
}
