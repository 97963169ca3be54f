/*
 * Fills all the space it is given and centres a fixed message saying there are no public
 * collections. It takes no parameters and keeps no state.
 */
package org.quadenor.stanza.presentation.signUp

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun NoContentBox() {
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        Text(
            text = "No public collections",
            modifier = Modifier.align(Alignment.Center)
        )
    }
}
