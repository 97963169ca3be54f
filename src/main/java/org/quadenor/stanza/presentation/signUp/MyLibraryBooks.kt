/*
 * Connects MyLibraryViewModel to a stateless list UI. MyLibraryBooks collects the model's state,
 * keeps one LazyListState across recompositions and starts the scroll-reset collector. It passes
 * the model's event handler and a retry callback down to MyLibraryBooksUi. MyLibraryBooksUi picks
 * exactly one of five views from MyLibraryState: error, loading, onboarding hint, no-results text
 * or the book list. Favourite toggles go back to the model as
 * MyLibraryEvents.OnBookSetInMyLibrary.
 */
package org.quadenor.stanza.presentation.signUp

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Menu
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.quadenor.stanza.domain.models.BookModel
import org.quadenor.stanza.presentation.myLibrary.MyLibraryEvents
import org.quadenor.stanza.presentation.myLibrary.MyLibraryState
import org.quadenor.stanza.presentation.myLibrary.MyLibraryViewModel
import org.quadenor.stanza.presentation.myLibrary.myLibrarySearchRetry
import org.quadenor.stanza.presentation.myLibrary.pagerScreens.bookKey
import org.quadenor.stanza.presentation.myLibrary.pagerScreens.collectBookSearch
import org.quadenor.stanza.presentation.publicComposables.FakeLoadingRow
import org.quadenor.stanza.presentation.publicComposables.LoadingBox
import org.quadenor.stanza.presentation.utils.BookRow
import org.quadenor.stanza.presentation.utils.ErrorBox

/**
 * Holds the parts that touch the model, so MyLibraryBooksUi below works from plain values and
 * callbacks.
 */
@Composable
fun MyLibraryBooks(
    model: MyLibraryViewModel,
    onBookClicked: (BookModel) -> Unit,
) {
    // collectAsState returns a State. Reading state.value below makes this composable recompose on
    // every new emission.
    val state = model.state.collectAsState()
    // Remembered here rather than inside MyLibraryBooksUi, so the collector and the LazyColumn
    // share one instance.
    val listState = rememberLazyListState()

    // Keyed on the channel, so the collector restarts only if the view model exposes a different
    // channel. Each reload of the list jumps it to item 0, so new results do not open at the old
    // scroll position.
    LaunchedEffect(model.myLibraryBookSearchChangedChannel) {
        // Runs in the effect's coroutine, which is cancelled when MyLibraryBooks leaves
        // composition.
        collectBookSearch(model, listState)
    }

    // The retry callback is built from the model and the value 1 on each composition, and only
    // ErrorBox uses it.
    MyLibraryBooksUi(
        state = state.value,
        listState = listState,
        onBookClicked = { onBookClicked(it) },
        onEvent = model::onEvent,
        onSearchEvent = myLibrarySearchRetry(model, 1)
    )
}

/**
 * Reads no view model, so it can be driven by any MyLibraryState together with plain callbacks.
 */
@Composable
fun MyLibraryBooksUi(
    state: MyLibraryState,
    listState: LazyListState,
    onBookClicked: (BookModel) -> Unit,
    onEvent: (MyLibraryEvents) -> Unit,
    onSearchEvent: () -> Unit,
) {
    // A non-empty bookError wins over booksLoading, and both win over any list content.
    when {
        (state.bookError).isNotEmpty() -> {
            // Shows the bookError text. Retry runs onSearchEvent, and this branch stays until
            // bookError becomes empty.
            ErrorBox(
                error = state.bookError,
                onRetry = onSearchEvent
            )
        }
        // The loading branch is reached only when bookError is empty.
        state.booksLoading -> {
            // The LazyColumn leaves composition while this shows. Its scroll position survives
            // because listState is remembered by the caller.
            LoadingBox()
        }

        else -> {
            // bookError is always empty here because the first branch handles it. With no books
            // and no search text, the onboarding hint shows. With search text and no books, the
            // no-results message shows. Anything else lists the books.
            if (state.bookList.isEmpty() && state.bookError.isEmpty() && state.searchValue.isEmpty()) {
                // The onboarding hint, shown when there are no books and no search text.
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Spacer(Modifier.height(24.dp))
                    // The id passed to appendInlineContent must match the key in inlineContent, or
                    // the icon slot renders empty.
                    val iconInline = "icon"
                    // The literal text holds a newline followed by a space, so the line after the
                    // break starts with " books". Centred alignment keeps both lines balanced.
                    val annotated = buildAnnotatedString {
                        append("Tap ")
                        appendInlineContent(iconInline)
                        append(" to add your favorite \n books to \"My Library\"")
                    }
                    // The 20 sp placeholder matches the 20 sp font size, so the icon is as tall as
                    // the surrounding text.
                    val inlineContent = mapOf(
                        iconInline to InlineTextContent(
                            Placeholder(
                                width = 20.sp,
                                height = 20.sp,
                                placeholderVerticalAlign = PlaceholderVerticalAlign.Center
                            )
                        ) {
                            // The tint follows onBackground so the icon matches the default text
                            // colour of the hint.
                            Icon(
                                imageVector = Icons.Outlined.Menu,
                                contentDescription = null,
                                tint = MaterialTheme.colorScheme.onBackground
                            )
                        }
                    )
                    // inlineContent must be passed together with the annotated string; the string
                    // alone only reserves the placeholder.
                    Text(
                        text = annotated,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp)
                        , fontSize = 20.sp
                        , textAlign = TextAlign.Center
                        , inlineContent = inlineContent
                    )
                    FakeLoadingRow()
                }
            } else if (state.searchValue.isNotEmpty() && state.bookList.isEmpty() && state.bookError.isEmpty()) {
                // The no-results message, shown when search text is present but no books came
                // back.
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Spacer(Modifier.height(16.dp))
                    // The search value is shown inside quotes exactly as stored, with no trimming.
                    Text(
                        modifier = Modifier
                            .padding(16.dp)
                            .fillMaxWidth()
                        , text = "No results found for \"${state.searchValue}\""
                        , textAlign = TextAlign.Center
                    )
                }
            } else {
                // This uses the shared listState, so scrolls started by collectBookSearch move
                // this list. Each favourite toggle sends the book, the new flag and the row's
                // position in bookList at the time it was composed.
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = listState
                ) {
                    // Rows are keyed by their book, so a row keeps its book when bookList changes.
                    itemsIndexed(state.bookList, key = { index, _ -> bookKey(state.bookList)(index) }) { index, book ->
                        BookRow(
                            bookModel = book
                            , onBookClicked = onBookClicked
                            , onFavorite = { bookModel, isSet ->
                                onEvent(MyLibraryEvents.OnBookSetInMyLibrary(bookModel, isSet, index))
                            }
                            , searchText = state.searchValue
                            , stagingServer = state.stagingServer
                        )
                    }
                }
            }
        }
    }
}
