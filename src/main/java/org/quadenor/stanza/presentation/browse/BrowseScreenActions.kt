/*
 * Turns a library toggle on any browse item into the matching typed event on the view model,
 * chosen by the item's runtime type. It also wraps an icon button whose click callback receives
 * the view model rather than taking no arguments.
 */
package org.quadenor.stanza.presentation.browse

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import org.quadenor.stanza.domain.models.BookModel
import org.quadenor.stanza.domain.models.CollectionsModel
import org.quadenor.stanza.domain.models.SongModel

class BrowseScreenActions(
    private val viewModel: BrowseViewModel,
) : (Any, Boolean) -> Unit {
    override fun invoke(
        model: Any,
        inMyLibrary: Boolean,
    ) {
        // Any model that is not a book, song or collection matches no branch, so no event is sent.
        when (model) {
            is BookModel -> viewModel.onEvent(BrowseEvents.OnBookSetInMyLibrary(model, inMyLibrary))
            is SongModel -> viewModel.onEvent(BrowseEvents.OnSongSetInMyLibrary(model, inMyLibrary))
            is CollectionsModel -> viewModel.onEvent(BrowseEvents.OnCollectionSetInMyLibrary(model, inMyLibrary))
        }
    }
}

/** Icon button whose click is handled against [viewModel]. */
@Composable
fun BrowseScreenIconButton(
    viewModel: BrowseViewModel,
    onClick: (BrowseViewModel) -> Unit,
    icon: @Composable () -> Unit,
) {
    // The lambda captures viewModel, so each click passes the same instance given to this
    // composable.
    IconButton(onClick = { onClick(viewModel) }, content = icon)
}
