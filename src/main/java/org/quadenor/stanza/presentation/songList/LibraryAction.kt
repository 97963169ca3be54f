/*
 * Function object that starts the view model's library load when invoked.
 */
package org.quadenor.stanza.presentation.songList

class LibraryAction(
 private val viewModel: SongListViewModel,
) : () -> Unit {
 override fun invoke() {
  viewModel.getLibrary()
 }
}
