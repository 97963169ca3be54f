package org.quadenor.stanza.presentation.signUp

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Asks before switching between the production and the staging server; the message names the
 * server the user would switch to. "Change Server" closes the dialog, then switches.
 */
@Composable
fun ChangeServersDialogContent(state: SignUpState, onEvent: (SignUpEvents) -> Unit) {
    Card {
        Text(text = "Change Servers?", modifier = Modifier.padding(16.dp), style = MaterialTheme.typography.titleMedium)
        val serverName = if (state.useStagingServer) "production server" else "staging server"
        Text(
            "Are you sure you want to change to the $serverName?  Only proceed if you know what you are doing.",
            modifier = Modifier.padding(horizontal = 16.dp),
            style = MaterialTheme.typography.bodyMedium
        )
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
            TextButton(onClick = ShowChangeServerDialogCallback(onEvent), modifier = Modifier.padding(8.dp)) {
                Text("Cancel")
            }
            TextButton(onClick = ChangeServerCallback(onEvent), modifier = Modifier.padding(8.dp)) {
                Text("Change Server")
            }
        }
    }
}
