/*
 * Fetches one song by id through the view model and, on a 200 response, makes it the only entry in
 * songModelList and the current song, while resetting the file and error lists to those given.
 * Other responses send certain error details as a navigation target on the credential channel and
 * show any other detail as a whole-screen error.
 */
package org.quadenor.stanza.presentation.songImage

import java.io.File

import kotlinx.coroutines.flow.update

import org.quadenor.stanza.domain.models.SongModel

class GetSongAction(
    private val model: SongImageViewModel,
    private val songId: String,
    private val initialFileList: List<File?>,
    private val initialErrorList: List<String?>
) {

    suspend operator fun invoke(){
        val songResponse = model.getSongBySongId(songId)
        if (songResponse.responseCode == 200){
            val song = songResponse.data as SongModel
            model._state.update {
                it.copy(
                    fileList = initialFileList,
                    errorList = initialErrorList,
                    songModelList = listOf(song),
                    currentSong = song
                )
            }
        }else{
            // A null error or detail turns into the text "null" here, which falls to the else
            // branch and is shown as the error.
            val error = songResponse.error?.detail.toString()
            when(error){
                "Refresh Token invalid" -> model.invalidCredentialChannel.send("signup")
                "Attach refresh token via bearer auth" -> model.invalidCredentialChannel.send("signup")
                "subscription-required" -> model.invalidCredentialChannel.send("products")
                else ->
                    model._state.update {
                        it.copy(

                            wholeScreenError = error
                        )
                    }
            }
        }
    }
}
