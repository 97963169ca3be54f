/*
 * Renders the current song's title and favourite state for the song image screen. Both read
 * SongImageState.currentSong and fall back to a default display when it is null.
 */
package org.quadenor.stanza.presentation.songImage

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow

import org.quadenor.stanza.R
import org.quadenor.stanza.presentation.ui.theme.RobotoSlab

@Composable
fun SongImageTitle(state: SongImageState) {
    // With no current song, the title is an empty string. Long titles stay on one line and end in
    // an ellipsis.
    Text(
        text = state.currentSong?.title ?: "",
        color = MaterialTheme.colorScheme.onBackground,
        fontWeight = FontWeight.Bold,
        fontFamily = RobotoSlab,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )
}

@Composable
fun SongImageFavoriteIcon(state: SongImageState) {
    // Only an explicit true favourite flag shows the filled heart. A false or null flag, or a null
    // song, shows the outlined heart.
    Icon(
        painter = painterResource(
            id = if (state.currentSong?.favorite == true)
                R.drawable.baseline_favorite_24
            else
                R.drawable.baseline_favorite_border_24
        ),
        contentDescription = "Favorite",
        tint = MaterialTheme.colorScheme.primary,
    )
}
