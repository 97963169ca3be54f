/*
 * Copies each emitted loading flag into the image view model's state, leaving other fields
 * unchanged.
 */
package org.quadenor.stanza.presentation.songList

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

import org.quadenor.stanza.presentation.songImage.SongImageViewModel

class SongImageLoadingCollector(
 private val viewModel: SongImageViewModel,
) : FlowCollector<Boolean> {
 override suspend fun emit(value: Boolean) {
  // update retries the copy if another writer changes the state meanwhile.
  viewModel._state.update {
   it.copy(
    isLoading = value
   )
  }
 }
}
