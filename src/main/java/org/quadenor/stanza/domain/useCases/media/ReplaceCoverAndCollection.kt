/*
 * Saves a collection through the media repository, first uploading a replacement cover when a
 * bitmap is given and pointing the collection at the uploaded file's key. The network check runs
 * before any upload or save, so nothing is sent while offline.
 */
package org.quadenor.stanza.domain.useCases.media

import org.quadenor.stanza.data.dto.media.toCollectionAndSongsDto
import android.graphics.Bitmap
import org.quadenor.stanza.data.repository.media.MediaRepositoryImpl
import org.quadenor.stanza.domain.StanzaApiResponse
import org.quadenor.stanza.domain.models.CollectionAndSongsModel
import org.quadenor.stanza.domain.models.UploadCoverResponseModel
import org.quadenor.stanza.domain.useCases.utility.CheckNetworkUnavailable

class ReplaceCoverAndCollection(private val mediaRepository: MediaRepositoryImpl,
                                private val replaceCover: ReplaceCover,
                                private val checkNetworkUnavailable: CheckNetworkUnavailable) {

    suspend operator fun invoke(oldCoverId: String, cover: Bitmap?, collection: CollectionAndSongsModel): StanzaApiResponse {
        if (checkNetworkUnavailable())
            return CheckNetworkUnavailable.networkUnavailableResponse()

        var newCollection: CollectionAndSongsModel? = null
        if (cover != null) {
            val coverResponse = replaceCover(oldCoverId, cover)
            // Only a 200 upload switches the cover; any other code leaves newCollection null, so
            // the collection is saved with its existing cover value.
            if (coverResponse.responseCode == 200) {
                val uploadCoverResponse = coverResponse.data as UploadCoverResponseModel
                newCollection = collection.copy(cover = uploadCoverResponse.fileKey)
            }
        }

        val updatedCollection = newCollection ?: collection

        // The id is read from the caller's collection; copy keeps it, so both objects carry the
        // same id.
        return mediaRepository.replaceCollection(collection.id.toString(), updatedCollection.toCollectionAndSongsDto())
    }

}
