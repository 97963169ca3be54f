/*
 * Builds the content slot of a filled primary button from a label and two flags, stacking the text
 * and an optional spinner in one centered Box.
 */
package org.quadenor.stanza.presentation.publicComposables

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

fun primaryFilledButtonContent(text: String, buttonActive: Boolean, isLoading: Boolean): @Composable RowScope.() -> Unit = {
    Box(contentAlignment = Alignment.Center) {
        // An inactive button gets outline whatever isLoading says, an active loading one gets
        // primaryContainer, and an active idle one gets onPrimary.
        val color = if (buttonActive) if (isLoading) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.outline
        Text(text = text, modifier = Modifier.padding(10.dp), textAlign = TextAlign.Center, color = color)
        if (isLoading) {
            CircularProgressIndicator(color = MaterialTheme.colorScheme.onPrimary)
        }
    }
}
