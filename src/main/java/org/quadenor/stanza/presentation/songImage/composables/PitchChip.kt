/*
 * Draws one pitch-pipe chip and turns its press and release into calls to pitchChipPress. The
 * card's own click does nothing. Instead, press state flows from a shared MutableInteractionSource
 * through collectIsPressedAsState into a LaunchedEffect keyed on that state. The remembered press
 * flag, last-press time and MediaPlayer survive recomposition and are handed to pitchChipPress on
 * each change.
 */
package org.quadenor.stanza.presentation.songImage.composables

import android.media.MediaPlayer
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.quadenor.stanza.presentation.songImage.utils.Pitch

/**
 * One key of the pitch pipe: its note name, or the accidental icon when it has none. The tone plays while
 * the chip is held; a short tap leaves it playing and calls onClick (which closes the sheet).
 */
@Composable
fun PitchChip(modifier: Modifier, pitch: Pitch, onClick: () -> Unit) {
    val context = LocalContext.current
    val interactionSource = remember { MutableInteractionSource() }
    val pressed by interactionSource.collectIsPressedAsState()
    // This mirrors `pressed`, so the guard below calls pitchChipPress only on a real change. On
    // first composition both values are false, so nothing runs. A press turns `pressed` to true,
    // which differs, so one call runs.
    val isPressed = remember { mutableStateOf(false) }
    val lastPress = remember { mutableLongStateOf(0L) }
    // The MediaPlayer is kept in state so the same instance is still reachable when the release
    // arrives.
    val mediaPlayer = remember { mutableStateOf<MediaPlayer?>(null) }
    // The effect restarts only when `pressed` changes, so this makes it call the latest onClick
    // rather than the one captured at launch.
    val onCloseSheet by rememberUpdatedState(onClick)
    LaunchedEffect(pressed) {
        if (isPressed.value != pressed) {
            isPressed.value = pressed
            pitchChipPress(context, pitch, onCloseSheet, isPressed, lastPress, mediaPlayer)
        }
    }
    // The interaction source is passed in so the card's touch gestures drive `pressed` above.
    ElevatedCard(onClick = PitchChipNoOp, modifier = modifier.padding(4.dp), interactionSource = interactionSource) {
        Box(Modifier.fillMaxWidth().padding(vertical = 8.dp), contentAlignment = Alignment.Center) {
            val name = pitch.name
            // A pitch with a null or empty name shows its icon instead, so such a pitch must have
            // a non-null icon or the `!!` throws.
            if (!name.isNullOrEmpty()) {
                Text(text = name, modifier = Modifier.fillMaxWidth(), fontSize = 30.sp, textAlign = TextAlign.Center)
            } else {
                Icon(painterResource(pitch.icon!!), contentDescription = "", modifier = Modifier.size(30.dp))
            }
        }
    }
}
