/*
 * Maps an id to a lambda that sends one view model event: 0 toggles search, 1 retries books, 2
 * retries collections, and any other id retries songs.
 */
package org.quadenor.stanza.presentation.myLibrary

fun myLibrarySearchRetry(
    viewModel: MyLibraryViewModel,
    id: Int
): () -> Unit {
    return when (id) {
        0 -> {
            { viewModel.onEvent(MyLibraryEvents.OnToggleSearch) }
        }

        1 -> {
            { viewModel.onEvent(MyLibraryEvents.OnRetryBooks) }
        }

        2 -> {
            { viewModel.onEvent(MyLibraryEvents.OnRetryCollections) }
        }

        else -> {
            { viewModel.onEvent(MyLibraryEvents.OnRetrySongs) }
        }
    }
}
