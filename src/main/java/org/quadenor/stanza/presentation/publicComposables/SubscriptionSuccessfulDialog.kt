package org.quadenor.stanza.presentation.publicComposables

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import org.quadenor.stanza.presentation.ui.theme.RobotoSlab

/**
 * Tells the user that a purchase or restore went through. Callers name the same things in several
 * ways (showDialog/show/visible, text/title/error, onDismissRequest/goBack/onReload); each later name
 * defaults to the earlier one, so whichever a caller passes is the one used.
 */
@Composable
fun SubscriptionSuccessfulDialog(
    showDialog: Boolean = false,
    show: Boolean = showDialog,
    visible: Boolean = show,
    text: String = "",
    title: String = text,
    error: String = title,
    onDismissRequest: () -> Unit = {},
    goBack: () -> Unit = onDismissRequest,
    onReload: () -> Unit = goBack,
) {
    if (visible) {
        AlertDialog(
            onDismissRequest = onReload,
            title = { Text(text = error, fontWeight = FontWeight.Bold, fontFamily = RobotoSlab) },
            confirmButton = { TextButton(onClick = onReload) { Text("OK") } }
        )
    }
}
