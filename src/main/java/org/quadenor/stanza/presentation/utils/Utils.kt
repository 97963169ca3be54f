/*
 * Shared Compose building blocks for song and book screens: a book actions dropdown, an "or"
 * separator, a report dialog wrapper, a song list row that highlights search matches, and an
 * author-name formatter. Each composable is stateless apart from remembered UI objects. The caller
 * owns visibility, text and busy flags and receives user actions through the lambdas passed in.
 * SongRow relies on getAuthorsList for its third line, BookDropdownMenu hands its entries to
 * BookDropdownMenuItems, and SomethingWrongDialog delegates the dialog body to
 * SomethingWrongDialogContent.
 */
package org.quadenor.stanza.presentation.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AssistChip
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.ElevatedButton
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.hilt.navigation.compose.hiltViewModel
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.util.regex.Pattern
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.receiveAsFlow
import org.quadenor.stanza.R
import org.quadenor.stanza.domain.models.AuthorModel
import org.quadenor.stanza.domain.models.BookModel
import org.quadenor.stanza.domain.models.CollectionsModel
import org.quadenor.stanza.domain.models.FoundationModel
import org.quadenor.stanza.domain.models.OwnerModel
import org.quadenor.stanza.domain.models.SongModel
import org.quadenor.stanza.presentation.createCollection.BackgroundType
import org.quadenor.stanza.presentation.discover.SearchType
import org.quadenor.stanza.presentation.edit_collection.EditCollectionEvents
import org.quadenor.stanza.presentation.edit_collection.EditCollectionViewModel
import org.quadenor.stanza.presentation.myLibrary.MyLibraryEvents
import org.quadenor.stanza.presentation.myLibrary.MyLibraryState
import org.quadenor.stanza.presentation.myLibrary.MyLibraryViewModel
import org.quadenor.stanza.presentation.settings.buyPrints.BuyPrintsEvents
import org.quadenor.stanza.presentation.settings.buyPrints.BuyPrintsViewModel
import org.quadenor.stanza.presentation.songList.SongListEvents
import org.quadenor.stanza.presentation.songList.util.DropdownClass
import org.quadenor.stanza.presentation.ui.theme.RobotoSlab
import com.revenuecat.purchases.Package
import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.rememberReorderableLazyListState

/**
 * Builds a three-entry list (share, favorite or unfavorite all, sort) on every recomposition and
 * passes it, in that order, to BookDropdownMenuItems along with onEvent and onDismissRequest.
 */
@Composable
fun BookDropdownMenu(
    expanded: Boolean,
    allFavorite: Boolean,
    onEvent: (SongListEvents) -> Unit,
    onDismissRequest: () -> Unit,
    isBusy: Boolean
) {
    // A mutable list is used so the favorite entry can be chosen by a condition and appended
    // between the fixed share and sort entries.
    val dropdownClasses = mutableListOf(
        DropdownClass(
            "Share book",
            R.drawable.baseline_share_24,
            SongListEvents.ShareBook,
            true
        )
    )

    // Only the label and icon differ between the two branches; both send
    // SongListEvents.SaveAllSongs, so the event handler alone decides whether songs are favorited
    // or unfavorited. This is the only entry whose fourth argument depends on isBusy: with isBusy
    // true it is passed false, while share and sort always get true.
    if (allFavorite) {
        dropdownClasses.add(
            DropdownClass(
                "Unfavorite all songs",
                R.drawable.baseline_favorite_24,
                SongListEvents.SaveAllSongs,
                !isBusy
            )
        )
    } else {
        dropdownClasses.add(
            DropdownClass(
                "Favorite all songs",
                R.drawable.baseline_favorite_border_24,
                SongListEvents.SaveAllSongs,
                !isBusy
            )
        )
    }

    // Sort is appended last, after the favorite entry.
    dropdownClasses.add(
        DropdownClass(
            "Sort",
            R.drawable.baseline_sort_24,
            SongListEvents.OpenSort,
            true
        )
    )

    // The menu is shown only while expanded is true. Closing it is left to the caller through
    // onDismissRequest, which the items also receive.
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismissRequest
    ) {
        BookDropdownMenuItems(dropdownClasses, onEvent, onDismissRequest)
    }
}






/**
 * Lays out a line, the word "or", and a second line in a single Row. The lines are weighted 4 and
 * the text 1, so space is split 4:1:4, giving the text one ninth of the width.
 */
@Composable
fun OrDivider() {
    Row(
        verticalAlignment = Alignment.Top
    ) {
        // With Alignment.Top, the 12dp top padding lowers the 2dp line from the row's top edge so
        // it sits beside the text rather than above it.
        HorizontalDivider(
            modifier = Modifier
                .padding(top = 12.dp)
                .width(48.dp)
                .height(2.dp)
                .weight(4f),
            color = MaterialTheme.colorScheme.outline
        )

        Text(
            text = "or",
            modifier = Modifier
                .weight(1f),
            color = MaterialTheme.colorScheme.onSurface,
            textAlign = TextAlign.Center
        )

        HorizontalDivider(
            modifier = Modifier
                .padding(top = 12.dp)
                .width(48.dp)
                .height(2.dp)
                .weight(4f),
            color = MaterialTheme.colorScheme.outline
        )
    }
}


/**
 * Visibility and the report text are hoisted. The caller must flip show in response to
 * onShowDialog(false), because this composable never hides the dialog on its own.
 */
@Composable
fun SomethingWrongDialog(
    show: Boolean,
    onShowDialog: (Boolean) -> Unit,
    reportValue: String,
    onReportValueChanged: (String) -> Unit,
    errorValue: String,
    isError: Boolean,
    onReportIssue: () -> Unit
) {
    // Remembered so the same requester survives recomposition and is shared by the focus effect
    // below and the dialog content that receives it.
    val focusRequester = remember { FocusRequester() }
    val context = LocalContext.current

    // Keyed on show, so the effect restarts each time show changes. Turning show false during the
    // 500 ms wait cancels the pending focus request.
    LaunchedEffect(show) {
        if (show) {
            // The delay gives the dialog time to compose and attach the requester to its target;
            // requesting focus before that point can fail.
            delay(500)
            focusRequester.requestFocus()
        }
    }

    if (show) {
        // Remembered per onShowDialog so the dismiss lambda stays the same instance across
        // recompositions. A dismiss just reports false to the caller.
        val onDismiss = remember(onShowDialog) { { onShowDialog(false) } }
        Dialog(
            onDismissRequest = onDismiss
        ) {
            // errorValue is passed on as data and reportValue as the editable value; input changes
            // go back through onReportValueChanged.
            SomethingWrongDialogContent(
                focusRequester = focusRequester,
                context = context,
                data = errorValue,
                value = reportValue,
                onReportValueChanged = onReportValueChanged,
                onShowDialog = onShowDialog,
                onReportIssue = onReportIssue,
                isError = isError
            )
        }
    }
}

/**
 * Renders one song as a clickable row. Its title, first line and author line each highlight the
 * first case-insensitive match of searchText in the primary color. The trailing slot shows an
 * arrangements count, "N/A" or a favorite toggle.
 */
@Composable
fun SongRow(
    songModel: SongModel,
    onClick: (SongModel) -> Unit,
    onSongSetInMyLibrary: (SongModel, Boolean) -> Unit,
    searchText: String = "",
    showArrangements: Boolean = false,
    showZeroSongNumber: Boolean = false
) {
    // Example: title "Amazing Grace" and searchText "grace" give index 8, so the output is
    // "Amazing " plain, "Grace" colored, then the empty remainder. With an empty searchText,
    // indexOf returns 0, so the colored span is empty and the whole title appears unstyled.
    val annotatedText1 = buildAnnotatedString {
        val title = songModel.title
        val searchTextLength = searchText.length
        // Only the first occurrence is found, so later matches in the same title stay unstyled.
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

    // Same highlighting rule as the title, applied to the song's first line.
    val annotatedText2 = buildAnnotatedString {
        val firstLine = songModel.firstLine
        val searchTextLength = searchText.length
        val index = firstLine.lowercase().indexOf(searchText.lowercase())

        if (index >= 0) {

            append(firstLine.substring(0, index))

            withStyle(
                style = SpanStyle(
                    color = MaterialTheme.colorScheme.primary,
                )
            ) {
                append(firstLine.substring(index, index + searchTextLength))
            }

            append(firstLine.substring(index + searchTextLength))
        } else {
            append(firstLine)
        }
    }

    // Computed once and used both for matching and as the displayed author text.
    val authorName = getAuthorsList(songModel.authorModels)

    val annotatedText3 = buildAnnotatedString {
        val searchTextLength = searchText.length
        val index = authorName.lowercase().indexOf(searchText.lowercase())

        if (index >= 0) {

            append(authorName.substring(0, index))

            withStyle(
                style = SpanStyle(
                    color = MaterialTheme.colorScheme.primary,
                )
            ) {
                append(authorName.substring(index, index + searchTextLength))
            }

            append(authorName.substring(index + searchTextLength))
        } else {
            append(authorName)
        }

        // The year is appended after highlighting, so the search never matches inside it. A year
        // of 0 is treated as absent; 1779 would add " | 1779".
        if (songModel.yearPublished != 0) {
            append(" | ${songModel.yearPublished}")
        }
    }

    // The whole row is the click target and passes the song to onClick. The text column and the
    // trailing box share the width 12:3.
    Row(
        modifier = Modifier
            .clickable { onClick(songModel) }
            .padding(start = 12.dp, top = 8.dp, end = 0.dp, bottom = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier
                .weight(12F)
        ) {
            Row(
                verticalAlignment = Alignment.Top
            ) {
                // songNumber is compared as text, so a null number becomes "null" under Kotlin's
                // toString and is hidden. "0" is hidden unless showZeroSongNumber is true.
                val songNumber = songModel.songNumber.toString()

                if (songNumber != "null" && (songNumber != "0" || showZeroSongNumber)) {
                    Text(
                        text = "${songModel.songNumber} | ",
                        fontWeight = FontWeight.Light,
                        fontFamily = RobotoSlab,
                        fontSize = 17.sp,
                        modifier = Modifier
                            .padding(vertical = 4.dp),
                        style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false))
                    )
                }

                Text(
                    text = annotatedText1,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = RobotoSlab,
                    fontSize = 17.sp,
                    color = MaterialTheme.colorScheme.onBackground,
                    modifier = Modifier
                        .padding(vertical = 4.dp),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false))
                )
            }

            Text(
                text = annotatedText2,
                fontSize = 13.sp,
                color = MaterialTheme.colorScheme.outline,
                letterSpacing = 0.5.sp,
                modifier = Modifier
                    .padding(1.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false))
            )

            Spacer(Modifier.height(4.dp))

            // When arrangements are shown, this line replaces the author line. The count is
            // arrangements.size + 1, so a list of two entries reads "3 arrangements".
            if (songModel.arrangements.isNotEmpty() && showArrangements) {
                val arrangementsSize = songModel.arrangements.size + 1
                Text(
                    text = "$arrangementsSize arrangements",
                    fontSize = 10.sp,
                    color = MaterialTheme.colorScheme.outline,
                    letterSpacing = 0.5.sp,
                    modifier = Modifier
                        .padding(start = 1.dp, top = 1.dp, end = 1.dp, bottom = 6.dp),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false))
                )
            } else {
                Text(
                    text = annotatedText3,
                    fontSize = 11.sp,
                    color = MaterialTheme.colorScheme.outline,
                    letterSpacing = 0.5.sp,
                    modifier = Modifier
                        .padding(start = 1.dp, top = 1.dp, end = 1.dp, bottom = 6.dp),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false))
                )
            }
        }

        // The trailing slot checks its cases in order: the arrangements count first, then "N/A"
        // for an empty pdfKey, otherwise the favorite button. A song with arrangements and an
        // empty pdfKey therefore still shows the count when showArrangements is true.
        Box(
            modifier = Modifier
                .padding(0.dp)
                .fillMaxSize()
                .weight(3F)
                .align(Alignment.CenterVertically),
            contentAlignment = Alignment.CenterEnd
        ) {
            if (songModel.arrangements.isNotEmpty() && showArrangements) {
                val arrangementsSize = songModel.arrangements.size + 1
                Text(
                    text = "($arrangementsSize)",
                    modifier = Modifier.padding(12.dp),
                    fontWeight = FontWeight.Bold,
                    color = MaterialTheme.colorScheme.outline
                )
            } else if (songModel.pdfKey.isEmpty()) {
                Text(
                    text = "N/A",
                    modifier = Modifier.padding(12.dp),
                    fontWeight = FontWeight.Bold,
                    color = MaterialTheme.colorScheme.outline,
                    overflow = TextOverflow.Clip,
                    maxLines = 1
                )
            } else {
                // The row does not change favorite state itself; it asks the caller to set the
                // negated value, for example true for a song that is not yet a favorite.
                IconButton(
                    onClick = { onSongSetInMyLibrary(songModel, !songModel.favorite) },
                    modifier = Modifier.padding(0.dp)
                ) {
                    SongFavoriteIcon(songModel)
                }
            }
        }
    }

    // Placed outside the Row, so each song draws its own divider beneath it, including the last
    // one in a list.
    HorizontalDivider()
}



/**
 * Joins each author as "first last" with ", " between them, so two authors give "A B, C D" and an
 * empty list gives an empty string. SongRow searches and displays this string.
 */
fun getAuthorsList(authors: List<AuthorModel>): String {
    return authors.joinToString(separator = ", ") { authorModel ->
        "${authorModel.firstName} ${authorModel.lastName}"
    }
}

