/*
 * Two composable wrappers for the song list screen: a card that holds the mobile-data download
 * confirmation, and a floating favourite button. Each class keeps the state and event sink it was
 * built with and reads them when invoked. The button picks its heart icon and tint from the list
 * type and the favourite flags, and each tap sends one toggle event. The card's buttons and
 * checkbox send their events through MobileDataDialogContent.
 */
package org.quadenor.stanza.presentation.songList

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Card
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.FloatingActionButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import org.quadenor.stanza.R
import org.quadenor.stanza.presentation.songList.util.SongListType

class MobileDataDialogCard(
    private val onEvent: (SongListEvents) -> Unit,
    private val state: SongListState
) {
    @Composable
    operator fun invoke() {
        // Material3's Card gives its content a ColumnScope receiver, and with() brings the content
        // object into scope, so the argument-free Card() inside resolves to
        // MobileDataDialogContent's ColumnScope extension and not to another Card.
        Card { with(MobileDataDialogContent(state, onEvent)) { Card() } }
    }
}

//floating action button
class SongListFavoriteButton(
    private val state: SongListState,
    private val onEvent: (SongListEvents) -> Unit
) {
    @Composable
    operator fun invoke() {
        // An owned collection is checked first, so it always shows a filled heart in the outline
        // colour whatever its favourite flags say.
        val (icon, containerColor, contentColor) =
            if (state.songListType == SongListType.Collection_Owned) {
                // An owned collection gets the outline tint where the other cases use primary.
                Triple(R.drawable.baseline_favorite_24, MaterialTheme.colorScheme.outline, MaterialTheme.colorScheme.surfaceContainerLowest)
            }
            else if ((state.bookModel?.favorite == true) || (state.collectionModelAndSongModel?.favorite == true)) {
                // A null model fails the == true test, so a missing book or collection counts as
                // not a favourite.
                Triple(R.drawable.baseline_favorite_24, MaterialTheme.colorScheme.primary, MaterialTheme.colorScheme.surfaceContainerLowest)
            }
            else {
                // This is reached when neither model is a favourite, including when both are null.
                Triple(R.drawable.baseline_favorite_border_24, MaterialTheme.colorScheme.primary, MaterialTheme.colorScheme.surfaceContainerLowest)
            }
        // The triple's second value tints the icon and its third fills the button, so the button
        // background is always surfaceContainerLowest.
        FloatingActionButton(
            onClick = remember(onEvent) { ToggleFavoriteCallback(onEvent) },
            containerColor = contentColor,
            elevation = FloatingActionButtonDefaults.bottomAppBarFabElevation()
        ) {
            // The description is the same string in all three cases, so it does not say whether
            // the item is currently a favourite.
            Icon(
                painter = painterResource(icon),
                contentDescription =
                    stringResource(R.string.favorite_button),
                tint = containerColor,
                modifier = Modifier
                    .padding(16.dp)
                    .size(24.dp)
            )
        }
    }
}
