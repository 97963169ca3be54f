/*
 * Function object that, when invoked, sends the print-collection-sheet toggle event to the view
 * model.
 */
package org.quadenor.stanza.presentation.songList

class TogglePrintCollectionSheetAction(
 private val viewModel: SongListViewModel,
) : () -> Unit {
 override fun invoke() {
  viewModel.onEvent(
   SongListEvents.OnTogglePrintCollectionSheet,
  )
 }
}
