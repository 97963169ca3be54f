/*
 * After a 200 ms pause, reads the current query, then clears the lists if it is empty or runs a
 * search otherwise.
 */
package org.quadenor.stanza.presentation.browse

import kotlinx.coroutines.delay

internal suspend fun BrowseViewModel.clearOrSearchAfterDelay() {
    delay(timeMillis = 200L)
    if (_state.value.searchQuery.isEmpty()) {
        clearLists()
    } else {
        getSearch()
    }
}
