/*
 * Draws the browse search header: a spacer of status-bar height, a single-line text field with
 * rounded corners, and a horizontally scrolling row of search-type chips between two dividers. The
 * query text lives in the caller's textState. Each edit or clear writes the new value there first
 * and then reports it through onValueChanged, so the two stay in step. The searching flag switches
 * the leading icon between a plain search glyph and a back button. Together with a non-empty
 * value, it also decides whether the clear button shows. The keyboard's search action calls
 * onSearch, and tapping a chip passes its SearchType to onChipClick.
 */
package org.quadenor.stanza.presentation.browse

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import org.quadenor.stanza.presentation.discover.SearchType
import org.quadenor.stanza.presentation.utils.SearchBarChip

/**
 * focusRequester is attached to the text field so the caller can move focus into it. focusManager
 * is used only by the back button to drop focus.
 */
@Composable
fun AnimatedVisibilityScope.SearchBarContent(
    focusRequester: FocusRequester,
    onSearch: () -> Unit,
    textState: MutableState<TextFieldValue>,
    onValueChanged: (TextFieldValue) -> Unit,
    scrollState: ScrollState,
    placeHolder: String,
    searching: Boolean,
    focusManager: FocusManager,
    onBack: () -> Unit,
    value: String,
    searchTypes: List<SearchType>,
    onChipClick: (SearchType) -> Unit
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Add height first to push the search bar down below the status bar
        Spacer(
            modifier = Modifier
                .height(
                    WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
                )
        )

        // Modifier order matters here. fillMaxWidth sizes the field first, then padding insets it
        // by 8 dp, and clip comes after padding, so the gap stays outside the circular clip.
        TextField(
            value = textState.value,
            onValueChange = { newText ->
                textState.value = newText
                onValueChanged(newText)
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp)
                .clip(CircleShape)
                .focusRequester(focusRequester)
                .semantics {
                    // SEARCH_SEMANTICS is called with this semantics receiver, so whatever
                    // properties it sets land on the text field's node.
                    BrowseSearchLambda.SEARCH_SEMANTICS(this)
                },
            placeholder = {
                Text(
                    placeHolder
                )
            },
            leadingIcon = {
                if (searching) {
                    // Focus is cleared before onBack, so the field is no longer focused and the
                    // keyboard is dismissed when the caller leaves search mode.
                    IconButton(
                        onClick = {
                            focusManager.clearFocus()
                            onBack()
                        }
                    ) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                } else {
                    // When not searching, the glyph is decorative rather than a button, so taps
                    // fall through to the text field.
                    Icon(Icons.Default.Search, contentDescription = null)
                }
            },
            trailingIcon = {
                // Clears the current query while searching
                if (searching && value.isNotEmpty()) {
                    // Shows only while searching and when value is non-empty. For example,
                    // searching with value "" shows no trailing icon. The click writes an empty
                    // TextFieldValue, which resets the text and puts the cursor at 0. It follows
                    // the same two steps as a typed edit.
                    IconButton(
                        onClick = {
                            val cleared = TextFieldValue("")
                            textState.value = cleared
                            onValueChanged(cleared)
                        }
                    ) {
                        Icon(Icons.Default.Close, contentDescription = null)
                    }
                }
            },
            keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(
                onSearch = {
                    onSearch()
                }
            ),
            maxLines = 1,
            colors = TextFieldDefaults.colors(
                focusedContainerColor = MaterialTheme.colorScheme.background,
                unfocusedContainerColor = MaterialTheme.colorScheme.surfaceContainer,
                focusedIndicatorColor = MaterialTheme.colorScheme.background,
                unfocusedIndicatorColor = MaterialTheme.colorScheme.surfaceContainer,
                disabledIndicatorColor = MaterialTheme.colorScheme.surfaceContainer,
            ),
        )
        HorizontalDivider()
        // horizontalScroll uses the caller's scrollState, so the chip row's scroll position is
        // owned outside this composable. The padding is only vertical; horizontal gaps come from
        // the spacers.
        Row(
            modifier = Modifier
                .background(MaterialTheme.colorScheme.background, RectangleShape)
                .padding(
                    start = 0.dp, top = 8.dp, end = 0.dp, bottom = 8.dp
                )
                .fillMaxWidth()
                .horizontalScroll(scrollState),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // An 8 dp spacer comes before each chip, and one more follows the loop, so n chips get
            // n+1 gaps. For example, three chips give four gaps with 8 dp at both ends, and an
            // empty list leaves a single 8 dp spacer.
            for (searchType in searchTypes) {
                Spacer(
                    modifier = Modifier.width(8.dp)
                )
                // The chip returns its SearchType, which is passed straight to onChipClick without
                // change.
                SearchBarChip(
                    onChipClick = {
                        onChipClick(it)
                    },
                    searchType = searchType
                )
            }
            Spacer(
                modifier = Modifier.width(8.dp)
            )
        }
        // This closing divider matches the one above the row, so the chip strip is ruled off from
        // the content below.
        HorizontalDivider()
    }
}
