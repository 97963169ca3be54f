/*
 * Renders the placeholder string in a form chosen by variant: single-line text that ends in an
 * ellipsis (0 and 1) or is clipped (2), an error icon (3), or the text inside a Card (any other
 * value).
 */
package org.quadenor.stanza.presentation.browse

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import org.quadenor.stanza.R

// Shared composable content; variant selects which piece is shown for the given text
internal class BrowseSearchBarPlaceholderLambda(
    private val placeHolder: String,
    private val variant: Int
) {
    @Composable
    operator fun invoke() {
        when (variant) {
            // softWrap false with maxLines 1 keeps long text on one line, so the overflow mode
            // decides how it ends.
            0, 1 -> Text(
                placeHolder,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1
            )

            2 -> Text(
                placeHolder,
                overflow = TextOverflow.Clip,
                softWrap = false,
                maxLines = 1
            )

            // An empty string renders nothing, so in this variant the string only acts as a flag
            // and is never displayed.
            3 -> if (placeHolder.isNotEmpty()) {
                Box(Modifier.fillMaxHeight().padding(8.dp), contentAlignment = Alignment.TopEnd) {
                    // The icon's 8 dp top padding adds to the Box's 8 dp, placing it 16 dp below
                    // the top of the slot.
                    Icon(
                        modifier = Modifier.padding(0.dp, 8.dp, 0.dp, 0.dp),
                        painter = painterResource(R.drawable.baseline_error_24),
                        contentDescription = "Error",
                        tint = MaterialTheme.colorScheme.error
                    )
                }
            }

            else -> Card {
                // This fallback sets no line limit, so long text can wrap inside the card.
                Text(placeHolder)
            }
        }
    }

}
