/*
 * Passes each song from the print-loaded channel to the print routine, together with the context
 * and the view model's print-status setter.
 */
package org.quadenor.stanza.presentation.songList

import android.content.Context

suspend fun observePrintLoaded(
 viewModel: SongListViewModel,
 context: Context,
) {
 viewModel.onPrintLoadedChannel.collect {
  printLoadedCollection(
   context = context,
   setPrintLoadingStatus = viewModel::setPrintCollectionStatus,
   song = it,
  )
 }
}
