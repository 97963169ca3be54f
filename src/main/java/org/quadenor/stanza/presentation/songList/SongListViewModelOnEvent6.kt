/*
 * Forwards a value-and-tag pair to resultChannel using its suspending send.
 */
package org.quadenor.stanza.presentation.songList

import kotlin.Pair

private suspend fun SongListViewModel.sendResult(result: Pair<Any, String>) {
    resultChannel.send(result)
}
