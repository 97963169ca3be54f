/*
 * Draws one row of the recent prints list: the title, a "Collection" caption for collection items
 * and a copy count pushed to the end. Clicks are routed to RecentPrintClickHandler. The outer Box
 * stacks its children, so when the item is selected a spinner on backgroundColor is drawn over the
 * text column instead of below it. A divider closes every row.
 */
package org.quadenor.stanza.presentation.settings.recentPrints

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.quadenor.stanza.presentation.ui.theme.RobotoSlab

@Composable
fun LazyItemScope.RecentPrintsListItem(
    items: List<RecentlyPrintedUiModel>,
    viewModel: RecentPrintViewModel,
    backgroundColor: Color,
    index: Int,
) {
    // index must lie within items, or List.get throws IndexOutOfBoundsException.
    val item = items[index]
    val recentPrint = item.recentPrint
    // Clicks anywhere in the row, including on the spinner overlay, reach this clickable with the
    // current item.
    Column(
        modifier = Modifier
            .clickable(
                onClick = RecentPrintClickHandler(
                    viewModel,
                    24,
                    item,
                )
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        )
        {

            Column(
                modifier = Modifier.padding(12.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start

                    ) {
                        // Only rows whose type is exactly "song" get 4dp of padding above and
                        // below the title. Collections add a spacer and a caption instead, and any
                        // other type gets no padding.
                        var paddingModifier: Modifier = Modifier.padding(0.dp)
                        if (recentPrint.type == "song") {
                            paddingModifier = Modifier.padding(start = 0.dp, top = 4.dp, end = 0.dp, bottom = 4.dp)

                        }
                        Text(
                            text = recentPrint.title,
                            fontWeight = FontWeight.Bold,
                            fontFamily = RobotoSlab,
                            modifier = paddingModifier
                        )
                        // includeFontPadding = false removes Android's extra font padding, so the
                        // 2dp spacer alone sets the gap between the title and the caption.
                        if (recentPrint.type == "collection") {
                            Spacer(modifier = Modifier.height(2.dp))
                            Text(
                                text = "Collection",
                                fontSize = 12.sp,
                                letterSpacing = 0.5.sp,
                                color = MaterialTheme.colorScheme.outline,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = TextStyle(
                                    platformStyle = PlatformTextStyle(includeFontPadding = false)
                                )
                            )
                        }
                    }
                    // The weighted spacer takes all the width left in the Row, so the copy count
                    // sits at the end edge whatever the title's length.
                    Spacer(modifier = Modifier.weight(1f))
                    // Only a count of exactly 1 uses the singular. For example, 1 gives "1 copy",
                    // while 0 gives "0 copies" and 3 gives "3 copies".
                    val printedLabel = if (recentPrint.useCount == 1) {
                        "${recentPrint.useCount} copy"
                    } else {
                        "${recentPrint.useCount} copies"
                    }
                    // With one line and Clip, a label too wide for its space is cut off rather
                    // than wrapped or ellipsised.
                    Text(
                        text = printedLabel,
                        textAlign = TextAlign.End,
                        overflow = TextOverflow.Clip,
                        maxLines = 1
                    )
                }
            }

            // This box comes after the text column inside the Box, so it is drawn on top. It is
            // centred and spans the full width, and its backgroundColor fill masks the text it
            // overlaps while the spinner shows.
            if (item.isSelected) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            color = backgroundColor,
                            shape = RectangleShape
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier
                            .padding(16.dp)
                            .size(24.dp)
                    )
                }
            }
        }
        // The divider sits outside the Box, so it is drawn under every row whether or not the row
        // is selected.
        HorizontalDivider()
    }
}
