/*
 * Turns a searching flag into an OnSearchingStateChanged event passed to onEvent.
 */
package org.quadenor.stanza.presentation.addSongsCollection

fun AddSongsCollectionViewModel.searchingStateChangedHandler(): (Boolean) -> Unit {
    return { onSearching -> onEvent(AddSongsCollectionEvents.OnSearchingStateChanged(onSearching)) }
}
