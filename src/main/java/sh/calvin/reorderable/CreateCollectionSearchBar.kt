/*
 * Draws a one-line search field that keeps its own TextFieldValue, for cursor and selection, while
 * it reports text to onChange and focus changes to onFocus. When shouldOpen becomes true, the
 * caller's value is copied in with the cursor at its end and the field asks for focus. The search
 * icon shows only while closed, and the clear button only while open with a non-empty value. The
 * keyboard's search action calls onEnter, and a divider under the field animates in while selected
 * is true.
 */
package sh.calvin.reorderable

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import org.quadenor.stanza.R

@Composable fun CreateCollectionSearchBar(
    modifier: Modifier,
    value: String,
    onChange: (String) -> Unit,
    onEnter: () -> Unit,
    shouldOpen: Boolean,
    onFocus: (Boolean) -> Unit,
    selected: Boolean
) {
    // Remembered so the effect and the focusRequester modifier refer to the same object.
    val focusRequester = remember { FocusRequester() }

    // onFocus receives true or false on each focus change of the field, including the change that
    // requestFocus in the effect causes.
    val focusModifier = Modifier
        .onFocusChanged { onFocus(it.isFocused) }
        .focusRequester(focusRequester)

    // Local TextFieldValue keeps cursor and selection. The value parameter is copied in only when
    // shouldOpen turns true.
    val localText = remember { mutableStateOf(TextFieldValue()) }

    // Keyed on shouldOpen, so this runs on first composition and each time the flag flips. Turning
    // false resets nothing, so the last local text stays until the next opening overwrites it.
    LaunchedEffect(key1 = shouldOpen) {
        if (shouldOpen) {
            // Cursor goes to the end of the existing query, so "hymn" gets selection TextRange(4).
            localText.value = TextFieldValue(value, selection = TextRange(value.length))
            // Focus is requested after the text is set, so the field gains focus with the cursor
            // already at the end.
            focusRequester.requestFocus()
        }
    }

    Column(
        modifier = modifier
            .background(color = MaterialTheme.colorScheme.surface),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // onValueChange stores the full local value first, so cursor moves are kept, then passes
        // on only the text. A change of selection alone therefore also calls onChange with the
        // same text. Container and indicator colors are all the same, which hides the underline
        // inside the clipped pill shape.
        TextField(
            modifier = focusModifier
                .fillMaxWidth()
                .padding(8.dp)
                .clip(CircleShape),
            value = localText.value,
            onValueChange = {
                localText.value = it
                onChange(it.text)
            },
            placeholder = { Text(text = "Search...") },
            leadingIcon = if (!shouldOpen) {
                {
                    Icon(
                        painter = painterResource(id = R.drawable.baseline_search_24),
                        contentDescription = "search",
                        tint = MaterialTheme.colorScheme.onSurface
                    )
                }
            } else null,
            trailingIcon = {
                if (shouldOpen && value.isNotEmpty()) {
                    // The clear button is shown based on the value parameter, not the local text.
                    // Clearing resets both; the button hides only once the caller feeds the empty
                    // query back in as value.
                    IconButton(onClick = {
                        localText.value = TextFieldValue()
                        onChange("")
                    }) {
                        Icon(
                            painter = painterResource(id = R.drawable.baseline_cancel_24),
                            contentDescription = "clear search query",
                            tint = MaterialTheme.colorScheme.onSurface
                        )
                    }
                }
            },
            keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(
                onSearch = { onEnter() }
            ),
            maxLines = 1,
            colors = TextFieldDefaults.colors(
                focusedContainerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
                unfocusedContainerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
                focusedIndicatorColor = MaterialTheme.colorScheme.surfaceContainerLowest,
                unfocusedIndicatorColor = MaterialTheme.colorScheme.surfaceContainerLowest,
                disabledIndicatorColor = MaterialTheme.colorScheme.surfaceContainerLowest
            )
        )

        // The divider appears and disappears with an animation as selected changes, rather than
        // switching instantly.
        AnimatedVisibility(selected) {
            HorizontalDivider()
        }
    }

}
