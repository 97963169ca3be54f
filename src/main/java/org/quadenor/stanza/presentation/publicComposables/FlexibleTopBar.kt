/*
 * Draws any content as a top bar that shrinks with a TopAppBarScrollBehavior. The content is
 * measured at its full height, the bar's height is cut by the behaviour's heightOffset, and the
 * content is pinned to the bar's bottom edge so its top slides out of view. The measured height is
 * fed back as the offset limit, and the colour switches once more than 1% of the content is
 * overlapped.
 */
package org.quadenor.stanza.presentation.publicComposables

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.Constraints
import kotlin.math.roundToInt

/**
 * A bar of any content that scrolls away with the list under it (scrollBehavior) and comes back, taking
 * the scrolled colour while content is under it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FlexibleTopBar(
    modifier: Modifier = Modifier,
    colors: FlexibleTopBarColors = FlexibleTopBarColors(
        MaterialTheme.colorScheme.surface.value.toLong(),
        MaterialTheme.colorScheme.surfaceContainer.value.toLong()
    ),
    scrollBehavior: TopAppBarScrollBehavior? = null,
    content: @Composable () -> Unit,
) {
    // Holds minus the content's measured height, set by onSizeChanged and passed to
    // syncTopBarHeightOffsetLimit after each composition.
    val heightOffsetLimit = remember { mutableFloatStateOf(0f) }
    SideEffect { syncTopBarHeightOffsetLimit(scrollBehavior, heightOffsetLimit) }
    val scrolled = (scrollBehavior?.state?.overlappedFraction ?: 0f) > 0.01f
    Surface(
        modifier = modifier,
        color = Color((if (scrolled) colors.scrolledContainerColor else colors.containerColor).toULong())
    ) {
        Layout(
            content = { Box(Modifier.onSizeChanged { heightOffsetLimit.floatValue = -it.height.toFloat() }) { content() } },
            modifier = Modifier.clipToBounds()
        ) { measurables, constraints ->
            val placeable = measurables.first().measure(constraints.copy(minHeight = 0, maxHeight = Constraints.Infinity))
            // Example: content 120 px tall with a heightOffset of -50 gives a bar 70 px tall; the
            // content is placed at y = -50, so clipToBounds hides its top 50 px.
            val height = (placeable.height + (scrollBehavior?.state?.heightOffset ?: 0f)).roundToInt().coerceAtLeast(0)
            layout(constraints.maxWidth, height) { placeable.place(0, height - placeable.height) }
        }
    }
}
