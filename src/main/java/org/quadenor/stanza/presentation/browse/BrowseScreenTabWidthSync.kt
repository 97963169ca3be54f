package org.quadenor.stanza.presentation.browse

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

class BrowseScreenTabWidthSync(
    private val density: Density,
    private val tabs: ArrayList<StanzaBar>,
    private val screenWidth: Float,
    private val tabWidth: MutableIntState,
    private val useScrollableTabRow: MutableState<Boolean>
) {
    fun run() {
        // Each tab counts as 100 dp, e.g. 4 tabs at density 2.5 give 4 × 250 = 1000 px.
        tabWidth.intValue = tabs.size * with(density) { 100.dp.toPx().toInt() }
        // Fall back to a scrollable tab row when the tabs are wider than the screen
        useScrollableTabRow.value = tabWidth.intValue > screenWidth
    }
}
