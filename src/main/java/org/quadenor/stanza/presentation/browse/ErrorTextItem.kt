/*
 * Shows an error message inside a lazy list item as a 24 dp gap followed by the message, centred
 * across the full width in the RobotoSlab font.
 */
package org.quadenor.stanza.presentation.browse

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import org.quadenor.stanza.presentation.ui.theme.RobotoSlab

@Composable
fun LazyItemScope.ErrorTextItem(
    modifier: Modifier,
    errorString: String
) {
    // The spacer gets a fresh Modifier, so the caller's modifier affects only the Text below it.
    Spacer(Modifier.height(24.dp))
    Text(
        errorString,
        modifier = modifier.fillMaxWidth(),
        fontFamily = RobotoSlab,
        textAlign = TextAlign.Center
    )
}
