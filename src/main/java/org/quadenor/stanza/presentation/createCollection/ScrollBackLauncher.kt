/*
 * Wraps scrollBackOrNavigate as a no-argument callback, so that a back action can step the pager
 * back one page or leave the screen from the first page. Each call starts a new coroutine, so
 * rapid calls can run more than one scroll at the same time.
 */
package org.quadenor.stanza.presentation.createCollection

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.quadenor.stanza.NavigateBackCallback

/**
 * Either kind runs scrollBackOrNavigate. Both are
 * launched in coroutineScope, so invoke returns before the scroll finishes.
 */
class ScrollBackLauncher(private val kind: Int, private val coroutineScope: CoroutineScope, private val pagerState: PagerState, private val navigateBack: NavigateBackCallback) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // Inside launch, this is the new CoroutineScope, so the qualifier names the launcher's
            // own pagerState and navigateBack.
            0 -> coroutineScope.launch { org.quadenor.stanza.presentation.createCollection.scrollBackOrNavigate(this@ScrollBackLauncher.pagerState, this@ScrollBackLauncher.navigateBack) }
            else -> coroutineScope.launch { org.quadenor.stanza.presentation.createCollection.scrollBackOrNavigate(this@ScrollBackLauncher.pagerState, this@ScrollBackLauncher.navigateBack) }
        }
    }
}
