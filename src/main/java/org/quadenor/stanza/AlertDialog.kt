/*
 * Shows a Material 3 alert dialog with a bold RobotoSlab title, the message as plain text, and one
 * text button for each action.
 */
package org.quadenor.stanza

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import org.quadenor.stanza.presentation.ui.theme.RobotoSlab

/** A two-button dialog with a title and a message; the dismiss button reads "Cancel" unless named. */
@Composable
fun AlertDialog(
    title: String,
    message: String,
    primaryBtnText: String,
    onPrimaryButtonClick: () -> Unit,
    dismissBtnText: String = "Cancel",
    onDismissButtonClick: () -> Unit,
    onDismissRequest: () -> Unit,
) {
    // The qualified name reaches Material 3's dialog rather than this function. Tapping outside or
    // pressing back calls onDismissRequest, not onDismissButtonClick, so a caller that wants both
    // to close the dialog must pass both.
    androidx.compose.material3.AlertDialog(
        onDismissRequest = onDismissRequest,
        title = { Text(text = title, fontWeight = FontWeight.Bold, fontFamily = RobotoSlab) },
        text = { Text(text = message) },
        confirmButton = { TextButton(onClick = onPrimaryButtonClick) { Text(primaryBtnText) } },
        dismissButton = { TextButton(onClick = onDismissButtonClick) { Text(dismissBtnText) } }
    )
}
