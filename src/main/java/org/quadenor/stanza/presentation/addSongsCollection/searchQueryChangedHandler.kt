/*
 * Wraps onEvent so that each search query string becomes an OnSearchQueryChanged event.
 */
package org.quadenor.stanza.presentation.addSongsCollection

fun AddSongsCollectionViewModel.searchQueryChangedHandler(): (String) -> Unit {
    return { query -> onEvent(AddSongsCollectionEvents.OnSearchQueryChanged(query)) }
}
