/*
 * Loads the file for one song, picked by its index in the state's songModelList, and records the
 * result at that same index in fileList and errorList. Favorite songs are read from files storage
 * and all others from cache storage. Only the slot at the index changes, so if fileList or
 * errorList is shorter than that index, the list stays as it was.
 */
package org.quadenor.stanza.presentation.songImage

import java.io.File

import kotlinx.coroutines.flow.update

import org.quadenor.stanza.data.fileManager.Storage
import org.quadenor.stanza.domain.StanzaApiResponse

class LoadFileByIndexAction(
    private val model: SongImageViewModel,
    private val index: Int,
) {

    suspend operator fun invoke(){
        // Copied to i because the lambdas below name their own parameter index, which would hide
        // this property.
        val i = index
        model._state.apply {
            // Throws if the index is outside songModelList.
            val songModel = value.songModelList[i]
            val response: StanzaApiResponse<File?> = model.loadFile(
                fileKey = songModel.pdfKey,
                storage = if (songModel.favorite) {
                    Storage.FILES_DIR
                } else {
                    Storage.CACHE_DIR
                }
            )

            if (response.responseCode == 200 ){
                val file = response.data

                update {
                    it.copy(
                        fileList = it.fileList.mapIndexed{index, item ->
                            if(index == i){
                                file
                            }else{
                                item
                            }
                        },
                        errorList = it.errorList.mapIndexed { index, item ->
                            if(index == i){
                                // A 200 response without a file still marks the slot as failed;
                                // for index 2 that gives fileList[2] = null and errorList[2] =
                                // "File is unavailable".
                                if(file == null){
                                    "File is unavailable"
                                } else {
                                    null
                                }
                            }else{
                                item
                            }
                        }
                    )
                }
            }else{
                // The detail may be null here, and in that case the else branch stores null, which
                // clears that slot's error.
                val error = response.error?.detail
                when(error){
                    "subscription-required" -> model.invalidCredentialChannel.send("products")
                    "Refresh Token invalid" -> model.invalidCredentialChannel.send("signup")
                    else -> {
                        update {
                            it.copy(
                                errorList = it.errorList.mapIndexed { index, item ->
                                    if(index == i){
                                        error
                                    }else{
                                        item
                                    }
                                }
                            )
                        }

                    }

                }

            }
        }
    }
}
