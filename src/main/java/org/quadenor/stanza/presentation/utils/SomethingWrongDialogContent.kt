/*
 * Draws the report form for a problem dialog and the heart icon for a song's favorite state. The
 * form keeps no state of its own. The typed note arrives as value, and each edit goes back through
 * onReportValueChanged, so the caller must store it or typing will not show. Cancel only asks the
 * caller to hide the dialog by passing false. Send calls onReportIssue, and while isError is true
 * the field turns red and shows data beneath it.
 */
package org.quadenor.stanza.presentation.utils

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import org.quadenor.stanza.R
import org.quadenor.stanza.domain.models.SongModel

/** The report form inside SomethingWrongDialog: the note to send, the server's error when sending failed, cancel and send. */
@Composable
fun SomethingWrongDialogContent(
    focusRequester: FocusRequester,
    context: Context,
    data: String,
    value: String,
    onReportValueChanged: (String) -> Unit,
    onShowDialog: (Boolean) -> Unit,
    onReportIssue: () -> Unit,
    isError: Boolean
) {
    Card {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(text = "Report an issue", style = MaterialTheme.typography.titleMedium)
            // The focusRequester is attached to the field, so the caller can move keyboard focus
            // into it. supportingText is null rather than an empty Text when there is no error.
            OutlinedTextField(
                value = value,
                onValueChange = onReportValueChanged,
                label = { Text("What is wrong?") },
                isError = isError,
                supportingText = if (isError) { { Text(data) } } else null,
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp).focusRequester(focusRequester)
            )
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                TextButton(onClick = { onShowDialog(false) }) { Text("Cancel") }
                // Send passes no argument, so the caller must read the note from the value it
                // stored.
                TextButton(onClick = onReportIssue) { Text("Send") }
            }
        }
    }
}

/** The favorite toggle's heart on a song row, filled while the song is a favorite. */
@Composable
fun SongFavoriteIcon(songModel: SongModel) {
    // The icon and its content description both switch on favorite, so a screen reader announces
    // what a tap will do rather than the current state.
    Icon(
        painter = painterResource(
            if (songModel.favorite) R.drawable.baseline_favorite_24 else R.drawable.baseline_favorite_border_24
        ),
        contentDescription = if (songModel.favorite) "Unfavorite song" else "Favorite song",
        tint = MaterialTheme.colorScheme.primary
    )
}
