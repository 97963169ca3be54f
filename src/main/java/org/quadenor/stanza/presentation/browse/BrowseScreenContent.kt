/*
 * Renders a scrollable column showing the current song's title, first line and authors, followed
 * by the collections the song can be filed under. The content takes one of three forms: a spinner
 * while collections load, the collection list when noCollectionsMessage is empty, or that message
 * otherwise. Checkbox ticks come from state.collectionAndSongModelList, the edited selection. Rows
 * are dimmed according to state.initialCollectionAndSongModelList, the starting selection. Ticking
 * a box sends OnCollectionCheckChange and Save sends OnSaveCollection through onEvent, while row
 * taps and the create button go to the caller's onCollectionClick and onCreateCollection
 * callbacks.
 */
package org.quadenor.stanza.presentation.browse

import android.graphics.Paint
import android.util.TypedValue

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.PrimaryScrollableTabRow
import androidx.compose.material3.PrimaryTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import org.quadenor.stanza.domain.models.CollectionsModel
import org.quadenor.stanza.domain.models.SongModel
import org.quadenor.stanza.presentation.signUp.CoverLoader
import org.quadenor.stanza.presentation.publicComposables.OutLineButton
import org.quadenor.stanza.presentation.publicComposables.PrimaryFilledButton
import org.quadenor.stanza.presentation.songImage.CollectionWithSongsPresentationModel
import org.quadenor.stanza.presentation.songImage.SongImageEvents
import org.quadenor.stanza.presentation.songImage.SongImageState
import org.quadenor.stanza.presentation.ui.theme.RobotoSlab

/**
 * Stateless: every value shown comes from currentSong and state, and every user action leaves
 * through one of the three callbacks, so the caller must feed the updated state back in for ticks
 * and the Save button to change.
 */
@Composable
internal fun ColumnScope.SongCollectionsSheetContent(
    scrollState: ScrollState,
    currentSong: SongModel?,
    state: SongImageState,
    onEvent: (SongImageEvents) -> Unit,
    onCollectionClick: (CollectionsModel) -> Unit,
    onCreateCollection: () -> Unit,
) {
    // The padding comes before verticalScroll, so the 16dp inset stays fixed around the viewport
    // while the content scrolls inside it.
    val modifier = Modifier
        .padding(16.dp)
        .verticalScroll(scrollState)
    Column(
        modifier = modifier,
    ) {
        Text(
            text = "SONG",
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colorScheme.outline,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
        )
        Spacer(modifier = Modifier.height(8.dp))
        val textStyle = TextStyle(
            platformStyle = PlatformTextStyle(includeFontPadding = true),
        )
        // With no current song the line shows an empty string instead of failing, and a long title
        // is cut to one ellipsized line.
        Text(
            text = currentSong?.title?.toString() ?: "",
            modifier = Modifier.padding(start = 16.dp, top = 4.dp, end = 0.dp, bottom = 4.dp),
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = RobotoSlab,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = textStyle,
        )
        val userTextStyle = TextStyle(
            platformStyle = PlatformTextStyle(includeFontPadding = true),
        )
        Text(
            text = currentSong?.firstLine?.toString() ?: "",
            modifier = Modifier.padding(start = 16.dp, top = 1.dp, end = 1.dp, bottom = 1.dp),
            color = MaterialTheme.colorScheme.outline,
            fontSize = 14.sp,
            letterSpacing = 0.5.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = userTextStyle,
        )
        Spacer(modifier = Modifier.height(4.dp))
        val modifier2 = Modifier.padding(start = 16.dp, top = 1.dp, end = 1.dp, bottom = 6.dp)
        val textStyle2 = TextStyle(
            platformStyle = PlatformTextStyle(includeFontPadding = true),
        )
        // Joins each author as first name, space, last name, separated by a comma and space; two
        // authors give "First1 Last1, First2 Last2", and a null song or null author list yields an
        // empty line.
        val collaborativeSong = currentSong?.authorModels?.joinToString(", ") {
            it.firstName + " " + it.lastName
        } ?: ""
        Text(
            text = collaborativeSong,
            modifier = modifier2,
            color = MaterialTheme.colorScheme.outline,
            fontSize = 12.sp,
            letterSpacing = 0.5.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = textStyle2,
        )
        Spacer(modifier = Modifier.height(24.dp))
        Text(
            text = "COLLECTION",
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colorScheme.outline,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
        )
        Spacer(modifier = Modifier.height(8.dp))
        // Loading takes priority: while loadingCollections is true the spinner shows even if a
        // list or message is already present.
        if (state.loadingCollections) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                CircularProgressIndicator()
            }
        } else if (state.noCollectionsMessage.isEmpty()) {
            // Rows follow the order of state.collectionList, and each row is drawn once per entry,
            // duplicates included.
            state.collectionList.forEach { item ->
                val favorite = isFavorite(
                    state.currentSong,
                    item,
                    state.collectionAndSongModelList,
                )
                // Membership at the start, taken from the initial selection, so it does not change
                // as the user toggles the box.
                val sourceFav = isFavorite(
                    state.currentSong,
                    item,
                    state.initialCollectionAndSongModelList,
                )
                Column {
                    // clickable is applied before padding, so the whole padded row, including the
                    // area around the cover, responds to taps and calls onCollectionClick instead
                    // of toggling the checkbox.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable(
                                onClick = {
                                    onCollectionClick(item)
                                },
                            )
                            .padding(8.dp, 8.dp, 0.dp, 8.dp)
                            .graphicsLayer {
                                // The alpha depends only on the starting membership: a collection
                                // that already held the song stays at half opacity even after it
                                // is unticked, and a newly ticked one stays fully opaque.
                                alpha = if (sourceFav) {
                                    0.5f
                                } else {
                                    1f
                                }
                            },
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start,
                    ) {
                        CoverLoader(
                            modifier = Modifier
                                .height(96.dp)
                                .width(
                                    77.5.dp
                                ),
                            id = item.id,
                            cover = item.cover,
                            title = item.title,
                            stagingServer = state.stagingServer,
                            onClick = {},
                        )
                        // weight(1f) gives the text column all width left after the 77.5dp cover,
                        // which pushes the checkbox box to the row's end.
                        Column(
                            modifier = Modifier
                                .weight(1f)
                                .align(Alignment.CenterVertically)
                                .padding(8.dp, 0.dp, 0.dp, 0.dp),
                            verticalArrangement = Arrangement.Center,
                        ) {
                            Text(
                                text = item.title,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                                modifier = Modifier.padding(0.dp, 0.dp, 0.dp, 4.dp),
                                fontFamily = RobotoSlab,
                                fontWeight = FontWeight.Bold,
                                fontSize = 18.sp,
                            )
                            // The match is exact and case-sensitive, so any other visibility
                            // value, including "Public" or an empty string, is shown as a private
                            // collection.
                            val type = if (item.visibility == "public") {
                                "PUBLIC COLLECTION"
                            } else {
                                "PRIVATE COLLECTION"
                            }
                            Text(
                                text = type,
                                color = MaterialTheme.colorScheme.outline,
                                fontSize = 12.sp,
                                style = LocalTextStyle.current.merge(
                                    TextStyle(lineHeight = 1.em)
                                )
                            )
                            Text(
                                text = item.owner.name,
                                color = MaterialTheme.colorScheme.outline,
                                fontSize = 12.sp,
                                modifier = Modifier.padding(all = 0.dp),
                                style = LocalTextStyle.current.merge(
                                    TextStyle(lineHeight = 1.em)
                                )
                            )
                            // Only a count of exactly 1 gets the singular, so 1 gives "1 SONG"
                            // while 0 gives "0 SONGS" and 3 gives "3 SONGS".
                            val songs = if (item.songCount == 1) {
                                item.songCount.toString() + " SONG"
                            } else {
                                item.songCount.toString() + " SONGS"
                            }
                            Text(
                                text = songs,
                                color = MaterialTheme.colorScheme.outline,
                                fontSize = 12.sp,
                                modifier = Modifier.padding(all = 0.dp),
                                style = LocalTextStyle.current.merge(
                                    TextStyle(lineHeight = 1.em)
                                )
                            )
                            Spacer(modifier = Modifier.height(2.dp))
                        }
                        Box(
                            modifier = Modifier
                                .padding(all = 0.dp)
                                .align(Alignment.CenterVertically),
                            contentAlignment = Alignment.CenterEnd,
                        ) {
                            // The value Checkbox passes in is ignored and !favorite is sent
                            // instead. The entry sent is looked up by id in
                            // collectionAndSongModelList, and first throws NoSuchElementException
                            // if that list has no entry for the row's collection.
                            Checkbox(
                                checked = favorite,
                                onCheckedChange = {
                                    onEvent(SongImageEvents.OnCollectionCheckChange(state.collectionAndSongModelList.first { it.id == item.id }, !favorite))
                                },
                            )
                        }
                    }
                    HorizontalDivider()
                }
            }
            // Save shows only in the list branch, so it is absent while loading and when a
            // no-collections message is shown.
            Spacer(modifier = Modifier.height(24.dp))
            // Saving is only possible once the selection differs from the initial one.
            val modifier4 = state.collectionAndSongModelList != state.initialCollectionAndSongModelList
            // savingCollections switches the button to its loading text while the save is in
            // progress.
            PrimaryFilledButton(
                modifier = Modifier,
                text = "Save",
                onTextButtonClicked = { onEvent(SongImageEvents.OnSaveCollection) },
                testTag = "Save",
                isLoadingText = state.savingCollections,
                isEnabled = modifier4
            )
        } else {
            // This modifier4 lives only in this branch and is separate from the Boolean of the
            // same name above. weight(1f) belongs to the inner Column's scope.
            val modifier4 = Modifier
                .weight(1f)
                .fillMaxWidth()
                .padding(start = 16.dp, end = 8.dp, top = 8.dp, bottom = 8.dp)
            // The message shows as given in state.noCollectionsMessage, with no list and no Save
            // button.
            Text(
                text = state.noCollectionsMessage,
                modifier = modifier4,
            )
        }
        Spacer(
            modifier = Modifier.height(24.dp),
        )
        // Outside the three-way branch, so the create button shows while loading, with a list and
        // with the empty message alike.
        OutLineButton(
            modifier = Modifier,
            onButtonClicked = { onCreateCollection() },
            text = "Create a new collection",
        )
        // The navigation bar's bottom inset sizes this spacer, keeping the create button from
        // sitting under the system navigation bar when the column is scrolled to the end.
        Spacer(
            modifier = Modifier
                .padding(
                    WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding(),
                ),
        )
    }
}

/** Whether [song] is among the songs that [list] holds for [collection]. */
private fun isFavorite(song: SongModel?, collection: CollectionsModel, list: List<CollectionWithSongsPresentationModel>) =
    list.firstOrNull { it.id == collection.id }?.songs.orEmpty().any { it.id == song?.id }
