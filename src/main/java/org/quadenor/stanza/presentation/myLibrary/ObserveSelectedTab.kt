/*
 * snapshotFlow turns the pager's current page into a flow that emits only when the page changes.
 * selectedTabCollector collects each page index.
 */
package org.quadenor.stanza.presentation.myLibrary

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshotFlow

suspend fun observeSelectedTab(
    pagerState: PagerState,
    viewModel: MyLibraryViewModel,
    selectedTab: MutableIntState
) {
    snapshotFlow {
        pagerState.currentPage
    }.collect(
        selectedTabCollector(
            viewModel,
            selectedTab
        )
    )
}
