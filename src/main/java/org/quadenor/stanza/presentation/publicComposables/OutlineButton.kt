/*
 * Wraps a Material 3 OutlinedButton with a 1 dp primary border and a primary-coloured label.
 */
package org.quadenor.stanza.presentation.publicComposables

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** An outlined button in the primary colour; onClick/onButtonClicked and buttonText/text are the same things. */
@Composable
fun OutLineButton(
    modifier: Modifier? = Modifier,
    onClick: () -> Unit = {},
    onButtonClicked: () -> Unit = onClick,
    buttonText: String = "",
    text: String = buttonText,
) {
    // Only onButtonClicked and text are read. They default to onClick and buttonText, so a caller
    // who passes both names gets the later one. A null modifier falls back to the plain Modifier.
    OutlinedButton(
        onClick = onButtonClicked,
        modifier = modifier ?: Modifier,
        border = BorderStroke(1.dp, MaterialTheme.colorScheme.primary)
    ) {
        Box(contentAlignment = Alignment.Center) {
            Text(text = text, modifier = Modifier.padding(8.dp), color = MaterialTheme.colorScheme.primary)
        }
    }
}
