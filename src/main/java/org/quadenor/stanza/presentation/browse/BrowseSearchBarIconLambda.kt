/*
 * Draws one of three search-bar slot contents chosen by variant, and reads the two untyped
 * constructor values differently in each branch. Variant 0 shows a back button while searching and
 * a search icon otherwise. Variant 1 shows a clear button only while searching with non-empty
 * text. Any other variant shows error-colored text while searching. Variants other than 0 render
 * nothing when searching is false.
 */
package org.quadenor.stanza.presentation.browse

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.TextFieldValue

import java.io.Serializable

import org.quadenor.stanza.R

// Shared composable content; variant selects how focusManager and onBack are interpreted
internal class BrowseSearchBarIconLambda(
    private val searching: Boolean,
    private val focusManager: Any,
    private val onBack: Serializable,
    private val variant: Int
) {
    /**
     * The casts below check only the raw type at runtime, so a value with the wrong type argument
     * fails only when it is used.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        when (variant) {
            0 -> if (searching) {
                // In this branch focusManager must be a FocusManager and onBack a no-argument
                // function; any other type throws ClassCastException during composition.
                val manager = focusManager as FocusManager
                val back = onBack as () -> Unit
                // Focus is cleared before the callback runs, so the field has already lost focus
                // when whatever onBack changes takes effect.
                IconButton(
                    onClick = {
                        manager.clearFocus()
                        back()
                    }
                ) {
                    Icon(Icons.Default.ArrowBack, contentDescription = "Back")
                }
            } else {
                Icon(
                    painter = painterResource(R.drawable.baseline_search_24),
                    contentDescription = "Search",
                    tint = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }

            1 -> if (searching) {
                // Here focusManager holds the search text state and onBack acts as the clear
                // callback.
                val textState = focusManager as MutableState<TextFieldValue>
                // With empty text the slot stays empty, so the button appears only after typing.
                if (textState.value.text.isNotEmpty()) {
                    val onClear = onBack as () -> Unit
                    // Resetting to an empty TextFieldValue also removes this button at the next
                    // recomposition, because the check above then fails.
                    IconButton(
                        onClick = {
                            textState.value = TextFieldValue()
                            onClear()
                        }
                    ) {
                        Icon(Icons.Default.Clear, contentDescription = "Clear")
                    }
                }
            }

            else -> if (searching) {
                // Both values are strings here: focusManager becomes the accessibility description
                // and onBack the visible text.
                val description = focusManager as String
                Text(
                    text = onBack as String,
                    modifier = Modifier.semantics { contentDescription = description },
                    color = MaterialTheme.colorScheme.error
                )
            }
        }
    }

}
