/*
 * Draws one book as a list row: its cover, its title, a completeness status, its publishers and a
 * song-count line, with a favorite toggle at the end and a divider below. The title and the
 * publisher text highlight the first case-insensitive match of searchText in the primary color. A
 * tap on the row or its cover passes the book to onBookClicked. The heart passes the book and the
 * inverted favorite flag to onFavorite. The row keeps no state of its own.
 */
package org.quadenor.stanza.presentation.utils

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import org.quadenor.stanza.R
import org.quadenor.stanza.domain.models.BookModel
import org.quadenor.stanza.presentation.publicComposables.rows.BookFavoriteDescription
import org.quadenor.stanza.presentation.signUp.CoverLoader
import org.quadenor.stanza.presentation.ui.theme.RobotoSlab

@Composable
fun BookRow(
    bookModel: BookModel,
    onBookClicked: (BookModel) -> Unit,
    onFavorite: (BookModel, Boolean) -> Unit,
    searchText: String = "",
    stagingServer: Boolean
) {
    // Splits the title around the first lowercase match. With the title "The Real Book" and the
    // search "real", index is 4, so "The " is plain, "Real" is highlighted and " Book" is plain.
    // An empty searchText matches at 0 with an empty highlight, leaving the whole title plain, and
    // no match appends the title unchanged.
    val annotatedText1 = buildAnnotatedString {
        val title = bookModel.title
        val searchTextLength = searchText.length
        val index = title.lowercase().indexOf(searchText.lowercase())

        if (index >= 0) {

            append(title.substring(0, index))

            withStyle(
                style = SpanStyle(
                    color = MaterialTheme.colorScheme.primary,
                )
            ) {
                append(title.substring(index, index + searchTextLength))
            }

            append(title.substring(index + searchTextLength))
        } else {
            append(title)
        }
    }

    val annotatedText2 = buildAnnotatedString {
        // Publisher names are joined with a comma and a space before matching, so a search such as
        // "b, c" can highlight across two names in "A, B, C".
        val publisherName = bookModel.publisherModels.joinToString(", ") { it.name }
        val searchTextLength = searchText.length
        val index = publisherName.lowercase().indexOf(searchText.lowercase())

        if (index >= 0) {

            append(publisherName.substring(0, index))

            withStyle(
                style = SpanStyle(
                    color = MaterialTheme.colorScheme.primary,
                )
            ) {
                append(publisherName.substring(index, index + searchTextLength))
            }

            append(publisherName.substring(index + searchTextLength))
        } else {
            append(publisherName)
        }
    }

    // Keyed on the two counts, so the string is rebuilt only when they change: 12 of 12 gives "12
    // SONGS", and 10 of 12 gives "10 OF 12 SONGS".
    val songCount = remember(bookModel.approvedSongCount, bookModel.totalSongCount) {
        if (bookModel.totalSongCount == bookModel.approvedSongCount) {
            "${bookModel.approvedSongCount} SONGS"
        } else {
            "${bookModel.approvedSongCount} OF ${bookModel.totalSongCount} SONGS"
        }
    }

    // A yearPublished of 0 drops the year; any other value follows a bar, as in "12 SONGS | 1998".
    val secondaryTitle = if (bookModel.yearPublished != 0) {
        "$songCount | ${bookModel.yearPublished}"
    } else {
        songCount
    }

    // Uses the same equality as songCount, so "12 SONGS" always comes with COMPLETE BOOK.
    val status = when (bookModel.approvedSongCount == bookModel.totalSongCount) {
        true -> "COMPLETE BOOK"
        else -> "INCOMPLETE BOOK"
    }

    // The clickable Column covers the whole row, including the divider, while the favorite
    // IconButton handles its own taps.
    Column(
        modifier = Modifier
            .clickable { onBookClicked(bookModel) }
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 8.dp, top = 8.dp, end = 0.dp, bottom = 8.dp)
        ) {
            // The cover's click reports an id that this lambda ignores, calling onBookClicked with
            // the whole model just as the row click does.
            CoverLoader(
                modifier = Modifier
                    .height(96.dp)
                    .width(77.5.dp),
                id = bookModel.id,
                cover = bookModel.cover,
                title = bookModel.title,
                stagingServer = stagingServer
            ) {
                onBookClicked(bookModel)
            }

            // weight(1f) gives the text column all the width left by the fixed 77.5 dp cover and
            // the favorite button, so a long title is ellipsized at one line instead of pushing
            // the button out.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .align(Alignment.CenterVertically)
                    .padding(start = 8.dp),
                verticalArrangement = Arrangement.Center
            ) {
                Text(
                    text = annotatedText1,
                    modifier = Modifier
                        .padding(bottom = 4.dp),
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = RobotoSlab,
                    fontSize = 22.sp,
                    color = MaterialTheme.colorScheme.onBackground,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )

                // The status, publisher and count lines use a line height of 1 em, equal to their
                // font size, which keeps the stacked lines tight.
                Text(
                    text = status,
                    fontSize = 10.sp,
                    color = MaterialTheme.colorScheme.outline,
                    fontWeight = FontWeight.SemiBold,
                    style = LocalTextStyle.current.merge(TextStyle(lineHeight = 1.em))
                )

                Text(
                    text = annotatedText2,
                    modifier = Modifier
                        .padding(0.dp),
                    fontSize = 13.sp,
                    color = MaterialTheme.colorScheme.outline,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = LocalTextStyle.current.merge(TextStyle(lineHeight = 1.em))
                )

                Text(
                    text = secondaryTitle,
                    modifier = Modifier
                        .padding(0.dp),
                    fontSize = 9.sp,
                    color = MaterialTheme.colorScheme.outline,
                    style = LocalTextStyle.current.merge(TextStyle(lineHeight = 1.em))
                )

                Spacer(Modifier.height(2.dp))
            }

            Box(
                modifier = Modifier
                    .padding(0.dp)
                    .align(Alignment.CenterVertically),
                contentAlignment = Alignment.CenterEnd
            ) {
                // This passes the state to switch to, the inverse of bookModel.favorite.
                IconButton(
                    onClick = { onFavorite(bookModel, !bookModel.favorite) },
                    modifier = Modifier
                        .padding(0.dp)
                ) {
                    BookFavoriteIcon(bookModel)
                }
            }
        }

        HorizontalDivider()
    }
}

/** The favorite toggle's heart, filled while the book is a favorite; its description names the tap's action. */
@Composable
private fun BookFavoriteIcon(bookModel: BookModel) {
    Icon(
        painter = painterResource(
            if (bookModel.favorite) R.drawable.baseline_favorite_24 else R.drawable.baseline_favorite_border_24
        ),
        contentDescription = null,
        modifier = Modifier.semantics(properties = BookFavoriteDescription(bookModel, bookModel.favorite)),
        tint = MaterialTheme.colorScheme.primary
    )
}
