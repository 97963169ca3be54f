/*
 * Builds the body of the mobile-data download confirmation inside a caller's Column: a title, an
 * explanation, a "do not ask again" row, and a right-aligned pair of buttons. All it shows comes
 * from the one SongListState given at construction. Every user action goes back through onEvent by
 * wrapping it in a callback object, so the card keeps no state of its own.
 */
package org.quadenor.stanza.presentation.songList

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Draws the mobile-data download confirmation card from one state, sending
 * user actions to onEvent.
 */
internal class MobileDataDialogContent(
    private val state: SongListState,
    private val onEvent: (SongListEvents) -> Unit
) {
    /**
     * As an extension on ColumnScope, Card can only be called inside a Column's content lambda,
     * and the pieces it emits stack vertically in the order written.
     */
    @Composable
    fun ColumnScope.Card() {
        Text(
            text = "Download Confirmation",
            modifier = Modifier.padding(
                start = 16.dp,
                top = 16.dp,
                end = 16.dp,
                bottom = 0.dp
            ),
            style = MaterialTheme.typography.titleMedium
        )
        // The 8dp gap separates the title from the body text, whose own top padding is zero.
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = "It looks like you’re connected to mobile data. Saving all the songs in this list downloads them to your device, which might use a significant amount of your data plan. Would you like to proceed with the download now or wait until you’re connected to Wi-Fi?",
            modifier = Modifier.padding(
                start = 16.dp,
                top = 0.dp,
                end = 16.dp,
                bottom = 0.dp
            ),
            style = MaterialTheme.typography.bodyMedium
        )
        // Making the whole row clickable lets a tap on the label text toggle the choice as well;
        // the row and the checkbox each get their own callback class built from onEvent.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = ToggleDontAskAgainCallback(onEvent)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // A null dontAskAboutMobileData shows as unchecked.
            Checkbox(
                checked = state.dontAskAboutMobileData ?: false,
                onCheckedChange = DontAskAgainCheckedCallback(onEvent)
            )
            // The row aligns children to the top, so the 14dp top padding pushes the label down to
            // sit level with the checkbox.
            Text(
                text = "Do not ask me again.",
                modifier = Modifier.padding(
                    start = 0.dp,
                    top = 14.dp,
                    end = 0.dp,
                    bottom = 0.dp
                ),
                style = MaterialTheme.typography.bodyMedium,
                fontWeight = FontWeight.Bold
            )
        }
        // Arrangement.End pushes both buttons to the right edge, with cancel placed before
        // confirm.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top
        ) {
            // MobileDataCancelLabel picks the label from state and is invoked with the button's
            // RowScope as receiver. Cancel has no end padding and confirm has an 8dp start, so the
            // gap between them is 8dp.
            TextButton(onClick = CancelDownloadCallback(onEvent), modifier = Modifier.padding(
                start = 16.dp,
                top = 8.dp,
                end = 0.dp,
                bottom = 8.dp
            )) { MobileDataCancelLabel(state)(this) }
            TextButton(onClick = ConfirmDownloadCallback(onEvent), modifier = Modifier.padding(
                start = 8.dp,
                top = 8.dp,
                end = 16.dp,
                bottom = 8.dp
            )) { MobileDataConfirmLabel(state)(this) }
        }
    }
}
