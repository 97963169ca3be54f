/*
 * Draws the sticky header row for one song group; only the selected group gets a click handler, a
 * circular count badge and an expand/collapse arrow. The badge's padding comes from State<Dp>
 * values read during composition, so writing new values (as animatePaddings does to its
 * MutableState<Dp> arguments) redraws the badge at a new size without changing the other
 * parameters. A click does not change any state here; it only runs the handler the view model
 * supplies.
 */
package org.quadenor.stanza.presentation.createCollection.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import org.quadenor.stanza.R
import org.quadenor.stanza.presentation.addSongsCollection.AddSongsCollectionViewModel
import org.quadenor.stanza.presentation.addSongsCollection.toggleSelectedSongVisibilityHandler

// Sticky header of a song group; the selected group is clickable and shows a count badge
@Composable
fun LazyItemScope.AddSongsCollectionHeader(
    isSelected: Boolean,
    viewModel: AddSongsCollectionViewModel,
    isSelectedSongsVisible: Boolean,
    currentSize: Int,
    horizontalPaddingSize: State<Dp>,
    verticalPaddingSize: State<Dp>,
    ) {
    Row(
        modifier = if (isSelected) {
            // toggleSelectedSongVisibilityHandler() returns a function, and the trailing () runs
            // it on every click. Because clickable comes before padding, the click area covers the
            // padded row.
            Modifier
                .clickable { viewModel.toggleSelectedSongVisibilityHandler()() }
                .background(MaterialTheme.colorScheme.background)
                .padding(start = 12.dp, top = 0.dp, end = 12.dp, bottom = 0.dp)
        } else {
            // The unselected header spans the full width with 12dp on every side. The selected
            // header has no vertical padding, because the 52dp badge box already sets the row
            // height.
            Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.background)
                .padding(12.dp)
        },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // --- Group title, plus the number of selected songs for the selected group
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The outline colour keeps the title muted. The label is the only difference between
            // the two group titles.
            Text(
                text = if (isSelected) "Selected Songs" else "Songs",
                color = MaterialTheme.colorScheme.outline
            )
            // This gap keeps the badge 8dp away from the title.
            Spacer(modifier = Modifier.width(8.dp))
            // --- Number inside a circle (only for the selected group) ---
            if (isSelected) {
                // The fixed 52dp box keeps the header height steady while the badge's padding
                // pulses. Only the coloured circle inside it grows or shrinks.
                Box(modifier = Modifier.size(52.dp), contentAlignment = Alignment.Center) {
                    // Clipping comes before background, so the primary colour fills a circle, and
                    // padding comes after, so it enlarges that circle. For example, 12dp
                    // horizontal and 4dp vertical padding give a pill around a one-digit count.
                    Text(
                        text = currentSize.toString(),
                        modifier = Modifier
                            .clip(CircleShape)
                            .background(MaterialTheme.colorScheme.primary)
                            .padding(
                                horizontal = horizontalPaddingSize.value,
                                vertical = verticalPaddingSize.value
                            ),
                        color = MaterialTheme.colorScheme.onPrimary
                    )
                }
            }
        }
        // The weighted spacer takes the leftover width, which pushes the arrow to the end of the
        // row.
        Spacer(modifier = Modifier.weight(1f))
        // --- Arrow (expand/collapse) visible only in selected mode ---
        if (isSelected) {
            // The arrow points up (expand_less) while the selected songs are shown and down while
            // they are hidden, so it shows what a click will do.
            Icon(
                painter = painterResource(
                    if (isSelectedSongsVisible) R.drawable.baseline_expand_less_24 else R.drawable.baseline_expand_more_24
                ),
                contentDescription = "",
                tint = MaterialTheme.colorScheme.outline
            )
        }
    }
}
