/*
 * Draws one song as a full-width tappable title row with a divider under it. The tap hands back
 * the song itself.
 */
package org.quadenor.stanza.presentation.signUp

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import org.quadenor.stanza.domain.models.SongModel
import org.quadenor.stanza.presentation.ui.theme.RobotoSlab

@Composable
fun RecentSongRow(
    modifier: Modifier = Modifier,
    songModel: SongModel,
    onSongClicked: (SongModel) -> Unit
) {
    Text(
        text = songModel.title,
        color = MaterialTheme.colorScheme.onBackground,
        fontFamily = RobotoSlab,
        fontWeight = FontWeight.SemiBold,
        modifier = modifier
            .fillMaxWidth()
            .clickable {
                // The callback gets the same SongModel that was passed in, so the caller can find
                // it in its own list.
                onSongClicked(songModel)
            }
            .padding(8.dp),
    )
    HorizontalDivider()
}
