/*
 * Shows a title, a message and two text buttons inside a card, and keeps no state. Both clicks go
 * straight to the caller's callbacks, so closing the dialog is up to the caller.
 */
package org.quadenor.stanza.presentation.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.quadenor.stanza.presentation.ui.theme.RobotoSlab

/** The body of a confirm dialog: title, message, "Cancel" and the submit button. */
@Composable
fun MyAlertDialog(title: String, text: String, submitText: String, onCancel: () -> Unit, onSubmitClick: () -> Unit) {
    Card {
        // The title is padded 16dp on every side while the message is padded only horizontally, so
        // the title's bottom padding forms the gap between them.
        Text(text = title, modifier = Modifier.padding(16.dp), fontSize = 20.sp, fontWeight = FontWeight.Bold, fontFamily = RobotoSlab)
        Text(text = text, modifier = Modifier.padding(horizontal = 16.dp))
        // With Arrangement.End, the cancel button comes first and the submit button sits at the
        // right edge.
        Row(modifier = Modifier.fillMaxWidth().padding(8.dp), horizontalArrangement = Arrangement.End) {
            TextButton(onClick = onCancel, content = cancelText)
            TextButton(onClick = onSubmitClick) { Text(submitText) }
        }
    }
}
