package org.quadenor.stanza.presentation.songImage.composables

import android.content.Context
import android.media.MediaPlayer

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState

import org.quadenor.stanza.presentation.songImage.utils.Pitch

/**
 * Reacts to a press change on a pitch chip: plays the pitch tone while pressed, closes the sheet on a short tap,
 * otherwise stops playback.
 */
fun pitchChipPress(
    context: Context,
    pitch: Pitch,
    onCloseSheet: () -> Unit,
    isPressed: MutableState<Boolean>,
    lastPress: MutableLongState,
    mediaPlayer: MutableState<MediaPlayer?>
) {
    if (isPressed.value) {
        lastPress.longValue = System.currentTimeMillis()
        // Free any previous player so only one tone plays at once.
        mediaPlayer.value?.reset()
        mediaPlayer.value?.release()

        val newPlayer = MediaPlayer.create(context, pitch.tone)
        // Clearing state here stops later presses from releasing this player twice.
        newPlayer.setOnCompletionListener {
            newPlayer.reset()
            newPlayer.release()
            mediaPlayer.value = null
        }
        newPlayer.start()
        mediaPlayer.value = newPlayer
        return
    }

    // Release within 300 ms of press is a tap: the sheet closes without stopping the tone.
    if (System.currentTimeMillis() - lastPress.longValue < 300) {
        onCloseSheet()
        return
    }

    mediaPlayer.value?.reset()
    mediaPlayer.value?.release()
    mediaPlayer.value = null
}
