package org.quadenor.stanza.presentation.publicComposables

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import org.quadenor.stanza.R

// Error icon shown only while the text field is in an error state.
class StanzaTextFieldErrorIcon(private val isError: Boolean): @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // When isError is false nothing is emitted, so the icon slot stays empty.
        if (isError) {
            // The tint follows the theme's error color, so it tracks the current color scheme.
            Icon(
                painter = painterResource(R.drawable.baseline_error_24),
                contentDescription = "error icon",
                tint = MaterialTheme.colorScheme.error
            )
        }
    }
}
