package org.quadenor.stanza.presentation.songImage

import kotlinx.coroutines.flow.update
import org.quadenor.stanza.domain.models.CollectionAndSongsModel
import org.quadenor.stanza.domain.models.CollectionsModel

/**
 * Collections are fetched one at a time, and a failed request does not stop the rest from loading.
 */
internal suspend fun loadSongsForCollections(model: SongImageViewModel, collections: ArrayList<CollectionsModel>) {
    for(collection in collections){
        val result = model.getCollectionById(collection.id.toString(), null)
        if (result.responseCode != 200) {
            // A missing detail becomes the text "null", which falls to the else branch and is
            // shown as the error.
            when (result.error?.detail.toString()){
                "Refresh Token invalid" -> model.invalidCredentialChannel.send("signup")
                "subscription-required" -> model.invalidCredentialChannel.send("products")
                else ->
                    model._state.update { it.copy(noCollectionsMessage = result.error?.detail.toString()) }
            }
        } else {
            val collectionList = result.data as CollectionAndSongsModel
            model._state.update {
                // replace the collection if it is already listed, otherwise append it
                val updatedList = it.collectionAndSongModelList.toMutableList().apply{
                    if(this.indexOfFirst { it.id == collectionList.id} != -1)
                        this[this.indexOfFirst { it.id == collectionList.id }] = collectionList
                    else
                        this.add(collectionList)
                }
                // Both lists get the merged result, so the loaded list is also the unchanged one.
                it.copy(
                    collectionAndSongModelList = updatedList,
                    initialCollectionAndSongModelList = updatedList
                )
            }
        }
    }
    // Runs after the loop even when every request failed, so loadingCollections is always cleared.
    model._state.update { it.copy(loadingCollections = false) }
}
