/*
 * Shows a full-screen error: two known raw messages are mapped to friendlier wording, the result
 * is shown centred, and a full-width Retry button below it calls onRetry directly. The message is
 * a polite live region, so accessibility services announce a new message without cutting off
 * current speech. The caller decides what retrying does, and ErrorBox keeps no state of its own.
 */
package org.quadenor.stanza.presentation.utils

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.quadenor.stanza.presentation.ui.theme.RobotoSlab

@Composable
fun ErrorBox(
    error: String,
    onRetry: () -> Unit
) {
    // Content stacks from the top. The text and the button fill the width, so they look centred
    // even though the column aligns to the start.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(16.dp))

        // Only these two exact raw messages are replaced with friendly text, and any other wording
        // is shown as it is. The second entry matches the host-resolution failure text for one
        // specific API host, so a change in that text falls through to else.
        Text(
            text = when (error) {
                "timeout" -> "Your request timed out. Please try again later"
                "Unable to resolve host \"api.songbook.example\": No address associated with hostname" -> "Internet access is currently unavailable.  Check your connection before continuing"
                else -> error
            },
            modifier = Modifier
                .fillMaxWidth()
                .semantics { liveRegion = LiveRegionMode.Polite },
            color = MaterialTheme.colorScheme.onBackground,
            fontFamily = RobotoSlab,
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.height(24.dp))

        // The button fills the width minus 16dp on each side, on top of the column's 16dp padding,
        // so it sits 32dp in from each screen edge.
        Button(
            onClick = onRetry,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.primary
            )
        ) {
            Row(
                modifier = Modifier
                    .padding(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The label only. The Row adds 8dp of padding around it inside the button.
                Text(
                    text = "Retry",
                    fontFamily = RobotoSlab,
                    fontSize = 18.sp
                )
            }
        }

        Spacer(modifier = Modifier.height(8.dp))
    }
}
