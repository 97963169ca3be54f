/*
 * Draws one option as a full-width outlined button and passes its state and texts to
 * VisibilityButtonContent. A group of these behaves as a single choice only when the caller marks
 * exactly one of them with isActive = true.
 */
package org.quadenor.stanza.presentation.publicComposables

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.quadenor.stanza.presentation.createCollection.composable.VisibilityButtonContent

/** One choice of a collection's visibility; the active one has a primary border, icon and title. */
@Composable
fun VisibilityButton(
    onClick: () -> Unit,
    isActive: Boolean,
    title: String,
    description: String,
    iconOnSelected: Int,
    iconOnUnselected: Int,
) {
    // Only the border colour changes here, primary when active and outline otherwise; a tap calls
    // onClick in either state.
    OutlinedButton(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        border = BorderStroke(1.dp, if (isActive) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outline)
    ) {
        // The content receives isActive together with both icon ids, the title and the
        // description.
        VisibilityButtonContent(isActive, iconOnSelected, iconOnUnselected, title, description)
    }
}
