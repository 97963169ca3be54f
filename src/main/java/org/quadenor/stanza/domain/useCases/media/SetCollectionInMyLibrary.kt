/*
 * Adds or removes a collection in the user's library, mirroring the change in the local database
 * before asking the server and undoing it locally when the server does not return 200. The model
 * is copied field by field into a CollectionDto, which is used for both the write and its
 * rollback. A credential error leads to one token refresh and a recursive repeat of the whole
 * call, guarded by triedToRefreshAccessToken so the retry cannot refresh again.
 */
package org.quadenor.stanza.domain.useCases.media

import org.quadenor.stanza.data.db.MyLibraryDBRepositoryImpl
import org.quadenor.stanza.data.dto.media.CollectionDto
import org.quadenor.stanza.data.dto.media.OwnerDto
import org.quadenor.stanza.data.repository.media.MediaRepositoryImpl
import org.quadenor.stanza.domain.StanzaApiResponse
import org.quadenor.stanza.domain.models.CollectionsModel
import org.quadenor.stanza.domain.useCases.user.api.GetAccessToken
import org.quadenor.stanza.domain.useCases.utility.CheckNetworkUnavailable

class SetCollectionInMyLibrary(
    private val myLibraryDBRepository: MyLibraryDBRepositoryImpl,
    private val mediaRepository: MediaRepositoryImpl,
    private val getAccessToken: GetAccessToken,
    private val checkNetworkUnavailable: CheckNetworkUnavailable
) {
    /**
     * Cleared once the retry finishes, so each call refreshes the token at most once; a credential
     * error in the retry falls through to the rollback.
     */
    private var triedToRefreshAccessToken = false
    suspend operator fun invoke(collection: CollectionsModel, value: Boolean): StanzaApiResponse {
        if (checkNetworkUnavailable()) return CheckNetworkUnavailable.networkUnavailableResponse()

        // Both rollback branches reuse this same albumEntity, so the reverted row matches the one
        // written.
        val albumEntity = CollectionDto(
            cover = collection.cover,
            createdAt = collection.createdAt,
            deletedAt = collection.deletedAt,
            id = collection.id,
            owner = OwnerDto(
                id = collection.owner.id,
                name = collection.owner.name
            ),
            ownerId = collection.ownerId,
            songCount = collection.songCount,
            title = collection.title,
            updatedAt = collection.updatedAt,
            visibility = collection.visibility
        )
        // True saves and false deletes; each rollback swaps these, so with value true a failed
        // request deletes the collection again.
        if (value) myLibraryDBRepository.saveCollection(albumEntity)
        else myLibraryDBRepository.deleteCollection(albumEntity)

        // The server gets only the id as a string and the flag, not the full entity.
        val returnedValue =
            mediaRepository.setCollectionInMyLibrary(collection.id.toString(), value)

        if (returnedValue.responseCode == 200) return returnedValue
        else if (returnedValue.error?.detail.toString() == "Could not validate credentials" && !triedToRefreshAccessToken) {
            val getAccessTokenResponse = getAccessToken()
            if (getAccessTokenResponse.responseCode == 200) {
                triedToRefreshAccessToken = true
                try {
                    return invoke(collection, value)
                } finally {
                    triedToRefreshAccessToken = false
                }
            }
            // Undo the local change since the server did not accept it
            if (value) myLibraryDBRepository.deleteCollection(albumEntity)
            else myLibraryDBRepository.saveCollection(albumEntity)
            // After a failed refresh, the caller gets the token response rather than the library
            // response.
            return getAccessTokenResponse
        }
        // Undo the local change since the server did not accept it
        if (value) myLibraryDBRepository.deleteCollection(albumEntity)
        else myLibraryDBRepository.saveCollection(albumEntity)
        return returnedValue
    }
}
