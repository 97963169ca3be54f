/*
 * Sends a collections retry event to the browse view model when the shared repository flag asks
 * for a reload after a change, and otherwise does nothing.
 */
package org.quadenor.stanza.presentation.browse.pagerScreens

import org.quadenor.stanza.presentation.browse.BrowseEvents
import org.quadenor.stanza.presentation.browse.BrowseViewModel
import org.quadenor.stanza.presentation.utils.DataRepository

internal fun retryCollectionsIfReloadRequested(
    viewModel: BrowseViewModel
) {
    if (DataRepository.reloadBrowseCollectionAfterChange) {
        viewModel.onEvent(BrowseEvents.OnCollectionRetry)
    }

}
