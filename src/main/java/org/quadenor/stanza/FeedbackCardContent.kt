/*
 * Renders a card body inside a Column: a title saying that notifications must be enabled to give
 * feedback, then a right-aligned Cancel button. The class is itself a composable ColumnScope
 * lambda, so an instance can be passed wherever Compose expects column content, and invoke runs in
 * the caller's composition. Both branches draw the same text and layout. They differ only in the
 * integer handed to activity.OnCreateLambda3 to build the button's click handler.
 */
package org.quadenor.stanza

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// classId selects which of the shared card bodies is rendered
class FeedbackCardContent(private val activity: MainActivity, private val classId: Int) :
    @Composable (ColumnScope.() -> Unit) {
    @Composable
    override fun invoke(scope: ColumnScope) {
        // classId 0 passes 1 to OnCreateLambda3. Any other value, including negatives, falls
        // through to else and passes 3.
        when (classId) {
            0 -> {
                Text(
                    text = "To give feedback on Stanza Beta, notifications must be enabled.",
                    style = MaterialTheme.typography.titleMedium,
                    modifier = Modifier.padding(16.dp)
                )
                // fillMaxWidth together with Arrangement.End pushes the single button to the
                // card's right edge. Without the full width the Row would only wrap the button,
                // and the end arrangement would have no visible effect.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.End
                ) {
                    TextButton(
                        onClick = activity.OnCreateLambda3(1),
                        modifier = Modifier.padding(start = 8.dp, top = 8.dp, end = 16.dp, bottom = 8.dp)
                    ) {
                        Text(text = "Cancel")
                    }
                }
            }
            else -> {
                Text(
                    text = "To give feedback on Stanza Beta, notifications must be enabled.",
                    style = MaterialTheme.typography.titleMedium,
                    modifier = Modifier.padding(16.dp)
                )
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.End
                ) {
                    TextButton(
                        onClick = activity.OnCreateLambda3(3),
                        modifier = Modifier.padding(start = 8.dp, top = 8.dp, end = 16.dp, bottom = 8.dp)
                    ) {
                        Text(text = "Cancel")
                    }
                }
            }
        }
    }
}
