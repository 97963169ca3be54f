/*
 * Draws a set of tabs for a pager, picked by classId: 0 gives two fixed tabs, Palette and Custom,
 * and any other value gives one tab per MyLibraryTabItem entry. Every tab maps its position to the
 * page with the same index; a click writes that index to selectedTab, which drives the selected
 * flag, and then animates pagerState there in animationScope.
 */
package org.quadenor.stanza.presentation.createCollection.composable

import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.text.font.FontWeight
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.quadenor.stanza.presentation.myLibrary.MyLibraryTabItem

class PagerTabs(
    val classId: Int,
    val pagerState: PagerState,
    val selectedTab: MutableIntState,
    val animationScope: CoroutineScope
) {
    @Composable
    operator fun invoke() {
        when (classId) {
            // Tapping Custom, for example, sets selectedTab to 1, so it shows as selected at once
            // while the pager slides to page 1.
            0 -> {
                Tab(
                    selected = selectedTab.intValue == 0,
                    onClick = {
                        selectedTab.intValue = 0
                        animationScope.launch {
                            pagerState.animateScrollToPage(0)
                        }
                    },
                    text = { Text(text = "Palette") }
                )
                Tab(
                    selected = 1 == selectedTab.intValue,
                    onClick = {
                        selectedTab.intValue = 1
                        animationScope.launch {
                            pagerState.animateScrollToPage(1)
                        }
                    },
                    text = { Text(text = "Custom") }
                )
            }
            else -> {
                // Tabs follow the enum's declaration order, so reordering its entries changes
                // which page each tab opens; the bold weight reads the same selectedTab value as
                // the selected flag.
                MyLibraryTabItem.entries.forEachIndexed { index, item ->
                    Tab(
                        // Text item that matches the page it's on
                        selected = selectedTab.intValue == index,
                        // When pressed, animate to the selected view and indicate the tab position change
                        onClick = {
                            selectedTab.intValue = index
                            animationScope.launch {
                                pagerState.animateScrollToPage(index)
                            }
                        },
                        text = {
                            Text(
                                text = item.name,
                                fontWeight = if (selectedTab.intValue == index) FontWeight.Bold else FontWeight.Normal
                            )
                        }
                    )
                }
            }
        }

    }
}
