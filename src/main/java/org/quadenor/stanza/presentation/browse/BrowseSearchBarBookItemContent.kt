/*
 * Builds a composable renderer for a lazy list of book search results. The returned lambda looks
 * up each item by index and draws it as a BookRow, passing through the click and favorite
 * callbacks, the search text and the staging flag.
 */
package org.quadenor.stanza.presentation.browse

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import org.quadenor.stanza.domain.models.BookModel
import org.quadenor.stanza.presentation.utils.BookRow

fun BrowseSearchBarBookItemContent(
    items: List<Any>,
    onBookClicked: (BookModel) -> Unit,
    onBookFavorite: (BookModel, Boolean) -> Unit,
    value: String,
    stagingServer: Boolean,
): @Composable (LazyItemScope, Int) -> Unit {
    // The LazyItemScope argument is ignored. The index must be a valid position in items, or the
    // list lookup throws.
    return { _: LazyItemScope, index: Int ->
        when (val item = items[index]) {
            is BookModel -> {
                // value and stagingServer are forwarded to BookRow unchanged.
                BookRow(
                    book = item,
                    onBookClicked = { book -> onBookClicked(book) },
                    onBookFavorite = { book, state -> onBookFavorite(book, state) },
                    value = value,
                    stagingServer = stagingServer,
                )
            }
            else -> {
                val book = item as BookModel
                BookRow(
                    book = book,
                    onBookClicked = { b -> onBookClicked(b) },
                    onBookFavorite = { b, state -> onBookFavorite(b, state) },
                    value = value,
                    stagingServer = stagingServer,
                )
            }
        }
    }
}
