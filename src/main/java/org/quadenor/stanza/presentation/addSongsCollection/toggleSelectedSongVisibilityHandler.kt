/*
 * Builds a callback that sends OnToggleSelectedSongVisibility to onEvent.
 */
package org.quadenor.stanza.presentation.addSongsCollection

fun AddSongsCollectionViewModel.toggleSelectedSongVisibilityHandler(): () -> Unit {
    return { onEvent(AddSongsCollectionEvents.OnToggleSelectedSongVisibility) }
}
