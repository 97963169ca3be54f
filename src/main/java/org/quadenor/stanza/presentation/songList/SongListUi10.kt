/*
 * Wraps an integer tag that picks one of seven fixed pieces of song-list chrome: a zero-size
 * inset, back, more, clear, print or information icons, or a one-line Search label. Because this
 * is an inline value class, each INSTANCE getter yields only a wrapped number, and the UI is
 * produced when invoke is called from composition.
 */
package org.quadenor.stanza.presentation.songList

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import org.quadenor.stanza.R

@JvmInline
internal value class SongListUi10(private val classId: Int) {
    companion object {
        /**
         * Each getter makes a new value on every access, but equality compares the wrapped number,
         * so repeated reads are equal.
         */
        val INSTANCE get() = SongListUi10(0)
        val INSTANCE1 get() = SongListUi10(1)
        val INSTANCE2 get() = SongListUi10(2)
        val INSTANCE3 get() = SongListUi10(3)
        val INSTANCE4 get() = SongListUi10(4)
        val INSTANCE5 get() = SongListUi10(5)
        val INSTANCE6 get() = SongListUi10(6)
    }

    /**
     * Returns Any because the branches differ: tag 0 returns a WindowInsets with all sides zero
     * and emits nothing, while other tags emit an Icon or Text into the current composition and
     * return Unit. Any tag outside 0 to 5, including 6, falls to the information icon.
     */
    @Composable
    operator fun invoke(): Any =
        if (classId == 0) WindowInsets(0, 0, 0, 0)
        else when (classId) {
            1 -> Icon(
                painterResource(R.drawable.baseline_arrow_back_24),
                contentDescription = "Back",
                tint = MaterialTheme.colorScheme.onBackground
            )

            2 -> Icon(
                painterResource(R.drawable.baseline_more_vert_24),
                contentDescription = "More",
                tint = MaterialTheme.colorScheme.onBackground
            )

            3 -> Text("Search", maxLines = 1)

            // The clear icon uses onSurfaceVariant, while back and more use onBackground, and
            // print and information use primary.
            4 -> Icon(
                painterResource(R.drawable.baseline_close_24),
                contentDescription = "Clear",
                tint = MaterialTheme.colorScheme.onSurfaceVariant
            )

            5 -> Icon(
                painterResource(R.drawable.baseline_print_24),
                contentDescription = "Print",
                tint = MaterialTheme.colorScheme.primary
            )

            else -> Icon(
                painterResource(R.drawable.baseline_info_outline_24),
                contentDescription = "Information",
                tint = MaterialTheme.colorScheme.primary
            )
        }
}
