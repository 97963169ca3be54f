/*
 * Tab click handler usable as a plain function: it marks the tab as selected at once and animates
 * the pager to that page.
 */
package org.quadenor.stanza.presentation.browse

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@ExperimentalFoundationApi
class BrowseScreenTabClick(
    private val index: Int,
    private val animationScope: CoroutineScope,
    private val selectedTab: MutableIntState,
    private val pagerState: PagerState
) : () -> Unit {
    override fun invoke() {
        // Set before the animation so the indicator moves immediately instead of waiting for the
        // scroll.
        selectedTab.intValue = index
        // animateScrollToPage suspends, so it runs in a launched coroutine and invoke returns
        // without waiting.
        animationScope.launch {
            pagerState.animateScrollToPage(index)
        }
    }
}
