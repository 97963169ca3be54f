/*
 * Browse's top bar: a centered app bar with the search button, the title and the sort button, over
 * a tab row with one tab per BrowseTabItem. A tap on a tab writes its index to selectedTab and
 * animates pagerState to that page on animationScope, so the caller's pager and tabs keep the same
 * page. The row is fixed when all tabs fit the screen and scrollable when they don't. Both rows
 * draw the indicator as wide as the selected title's text.
 */
package org.quadenor.stanza.presentation.browse

import android.graphics.Paint
import android.util.TypedValue
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.PrimaryScrollableTabRow
import androidx.compose.material3.PrimaryTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.material3.IconButton
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun AnimatedVisibilityScope.BrowseTopBar(
    viewModel: BrowseViewModel,
    showSortMenu: MutableState<Boolean>,
    state: State<BrowseState>,
    selectedTab: MutableIntState,
    animationScope: CoroutineScope,
    pagerState: PagerState,
) {
    Column {
        CenterAlignedTopAppBar(
            title = { BrowseTopAppBarTitle() },
            navigationIcon = { BrowseNavigationIcon(viewModel) },
            actions = { TopAppBarActions(showSortMenu, state) },
        )
        val density = LocalDensity.current
        var tabsWidth by remember { mutableIntStateOf(0) }
        var isScrollable by remember { mutableStateOf(false) }
        val tabTitles = BrowseTabItem.entries.map { it.title }
        val context = LocalContext.current
        // Titles are measured at 14 sp, in pixels. Dividing by the screen density turns them into
        // dp. For example, at density 2.0 a title that measures 100 px gives a 50 dp indicator.
        val textPaint = Paint()
        textPaint.textSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            14f,
            context.resources.displayMetrics,
        )
        val density1 = context.resources.displayMetrics.density
        // Title widths in dp, used to size the tab indicator.
        val textWidths =
            tabTitles.map { textPaint.measureText(it) / density1 }
        // One tab list, built once and handed to whichever row is drawn, so both rows select and
        // scroll alike.
        val tabs: @Composable () -> Unit = {
            tabTitles.forEachIndexed { index, title ->
                Tab(
                    selected = selectedTab.intValue == index,
                    onClick = {
                        selectedTab.intValue = index
                        animationScope.launch { pagerState.animateScrollToPage(index) }
                    },
                    text = { Text(text = title) },
                )
            }
        }
        val screenWidthPx = with(density) { LocalConfiguration.current.screenWidthDp.dp.toPx() }
        // Switch to a scrollable tab row when the tabs don't fit the screen width.
        LaunchedEffect(tabTitles) {
            // Each tab counts as 90 dp. Five tabs need 450 dp, which is more than a 411 dp screen,
            // so the row scrolls there. Until this effect runs, isScrollable is false and the
            // fixed row shows.
            tabsWidth = with(density) { (90.dp * tabTitles.size).roundToPx() }
            isScrollable = tabsWidth > screenWidthPx
        }
        if (isScrollable) {
            // With edgePadding 0 the first tab starts at the screen's edge, as in the fixed row.
            PrimaryScrollableTabRow(
                selectedTabIndex = selectedTab.intValue,
                edgePadding = 0.dp,
                indicator = {
                    TabRowDefaults.PrimaryIndicator(
                        modifier = Modifier.tabIndicatorOffset(selectedTab.intValue, matchContentSize = true),
                        width = textWidths[selectedTab.intValue].dp,
                    )
                },
                tabs = tabs,
            )
        } else {
            PrimaryTabRow(
                selectedTabIndex = selectedTab.intValue,
                indicator = {
                    TabRowDefaults.PrimaryIndicator(
                        modifier = Modifier.tabIndicatorOffset(selectedTab.intValue, matchContentSize = true),
                        width = textWidths[selectedTab.intValue].dp,
                    )
                },
                tabs = tabs,
            )
        }
    }
}

@Composable
internal fun BrowseTopAppBarTitle() = BrowseTitle()

/** Opens the search bar. */
@Composable
internal fun BrowseNavigationIcon(viewModel: BrowseViewModel) {
    // The icon in the navigation slot sends OnToggleSearch, so the view model opens or closes the
    // search bar.
    IconButton(onClick = { viewModel.onEvent(BrowseEvents.OnToggleSearch) }) { BrowseSearchIcon() }
}

/** Opens the sort sheet; pages without sort choices (topics, authors) show no button. */
@Composable
internal fun TopAppBarActions(showSortMenu: MutableState<Boolean>, state: State<BrowseState>) {
    // An empty sort list means the page has no sort choices, so no button is drawn.
    if (state.value.menuSortList.isNotEmpty()) {
        IconButton(onClick = { showSortMenu.value = true }) { BrowseSortIcon() }
    }
}
