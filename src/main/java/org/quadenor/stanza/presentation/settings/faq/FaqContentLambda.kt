/*
 * Renders one FAQ entry as a composable function object, choosing between Faq and ContentRow by
 * classId and passing both the same modifier, title and text.
 */
package org.quadenor.stanza.presentation.settings.faq

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import sh.calvin.reorderable.ContentRow
import sh.calvin.reorderable.Faq

class FaqContentLambda(
    private val modifier: Modifier,
    private val title: String,
    private val text: String,
    private val classId: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Only classId 0 selects Faq with named arguments; any other value, including negatives,
        // falls to ContentRow with the same three values passed by position.
        when (classId) {
            0 -> Faq(
                modifier = modifier,
                title = title,
                text = text
            )
            else -> ContentRow(
                modifier,
                title,
                text
            )
        }
    }
}
