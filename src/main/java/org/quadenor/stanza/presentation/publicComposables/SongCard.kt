/*
 * Draws one song entry as an elevated card whose whole surface is the click target, choosing at
 * composition which of two callbacks a tap runs. The test tag built from key lets UI tests find a
 * given song's card.
 */
package org.quadenor.stanza.presentation.publicComposables

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import org.quadenor.stanza.R
import org.quadenor.stanza.presentation.ui.theme.RobotoSlab

/**
 * A song in a feed: its title, with the Stanza Cloud mark when the song is in no printed book. A song
 * that still has to be bought (showPreorderedSongOptions) calls onUnpurchasedSongClicked instead of onClick.
 */
@Composable
fun SongCard(
    modifier: Modifier = Modifier,
    key: Int,
    songTitle: String,
    showCloud: Boolean,
    showPreorderedSongOptions: Boolean,
    onUnpurchasedSongClicked: () -> Unit,
    onClick: () -> Unit,
) {
    // The callback is picked each time the card composes, so a change in showPreorderedSongOptions
    // takes effect on the next recomposition.
    ElevatedCard(
        onClick = if (showPreorderedSongOptions) onUnpurchasedSongClicked else onClick,
        modifier = modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp).testTag("song $key")
    ) {
        Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the title all the width left over, which pushes the cloud icon to
            // the row's end.
            Text(text = songTitle, modifier = Modifier.weight(1f), fontWeight = FontWeight.Bold, fontFamily = RobotoSlab,
                color = MaterialTheme.colorScheme.onSurface)
            if (showCloud) {
                // Color.Unspecified keeps the drawable's own colours instead of tinting it with
                // the content colour.
                Icon(painterResource(R.drawable.stanza_cloud_light), contentDescription = "Stanza Cloud", tint = Color.Unspecified,
                    modifier = Modifier.size(24.dp))
            }
        }
    }
}
