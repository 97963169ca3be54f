/*
 * Fixed "Cancel" text label, usable only inside a RowScope such as button content.
 */
package org.quadenor.stanza.presentation.collectionSettings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun RowScope.CancelButtonLabel() {
    Text(text = "Cancel")
}
