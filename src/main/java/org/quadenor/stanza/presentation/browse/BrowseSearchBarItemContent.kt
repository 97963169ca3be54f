/*
 * Builds a composable renderer for search-bar suggestion lists, where a single kind code decides
 * how every index of items is drawn. The returned lambda casts the entry at the given index to the
 * type that kind implies. It then shows the entry as a song row, an author row or a tappable text
 * line. The caller must supply a list whose elements all match that kind. Every branch reports
 * taps through the one onSongClicked callback and passes the raw item.
 */
package org.quadenor.stanza.presentation.browse

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import org.quadenor.stanza.domain.models.AuthorModel
import org.quadenor.stanza.domain.models.SongModel
import org.quadenor.stanza.presentation.signUp.AuthorRow
import org.quadenor.stanza.presentation.signUp.RecentSongRow
import org.quadenor.stanza.presentation.ui.theme.RobotoSlab

// kind selects the row type: 0 for songs, 1 for authors, anything else for plain text suggestions.
fun BrowseSearchBarItemContent(
    items: List<Any>,
    onSongClicked: (Any) -> Unit,
    kind: Int
): @Composable (LazyItemScope, Int) -> Unit {
    return { _: LazyItemScope, index: Int ->
            when (kind) {
                // The branch depends on kind, not on the item's runtime type, so an element of
                // another type fails at its cast.
                0 -> {
                    val item = items[index] as SongModel
                    RecentSongRow(
                        songModel = item,
                        onSongClicked = { onSongClicked(item) }
                    )
                }
                1 -> {
                    val item = items[index] as AuthorModel
                    AuthorRow(
                        author = item,
                        onAuthorClicked = { onSongClicked(item) }
                    )
                }
                else -> {
                    // For example, kind 2 with items ["poems"] draws one line reading poems, and
                    // tapping it calls onSongClicked("poems").
                    val item = items[index] as String
                    Column(
                        modifier =
                            Modifier
                                .clickable {
                                    onSongClicked(item)
                                },
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            item,
                            modifier =
                                Modifier
                                    .padding(12.dp),
                            fontSize = 17.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = RobotoSlab
                        )
                        // The divider sits inside the clickable column under the padded text, so
                        // taps on it also fire the callback.
                        HorizontalDivider()
                    }
                }
            }
    }
}
