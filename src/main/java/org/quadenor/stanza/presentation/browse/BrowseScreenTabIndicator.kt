/*
 * Draws the primary tab-row indicator under the selected tab, with rounded top corners and a width
 * looked up per tab.
 */
package org.quadenor.stanza.presentation.browse

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.TabIndicatorScope
import androidx.compose.material3.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class BrowseScreenTabIndicator(
    private val tabWidthsList: ArrayList<Float>,
    private val selectedTab: MutableIntState
) {
    @Composable
    operator fun TabIndicatorScope.invoke() {
        // The width is read from tabWidthsList at the selected index and treated as dp, so that
        // index must exist in the list or the lookup throws; matchContentSize = false places the
        // indicator against the full tab rather than its content.
        TabRowDefaults.PrimaryIndicator(
            modifier = Modifier.tabIndicatorOffset(selectedTab.intValue, matchContentSize = false),
            shape = RoundedCornerShape(
                topStart = 4.dp,
                topEnd = 4.dp,
                bottomStart = 0.dp,
                bottomEnd = 0.dp
            ),
            width = tabWidthsList[selectedTab.intValue].dp
        )
    }
}
