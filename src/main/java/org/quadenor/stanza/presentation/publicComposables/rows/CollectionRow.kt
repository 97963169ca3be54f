/*
 * Builds one tappable list row for a collection. The title is styled from the search text first,
 * then laid out beside the cover with the owner and song count, with a heart at the end. Taps on
 * the row and on the cover both open the collection through onCollectionClicked, and the heart
 * reports the wanted state through onCollectionFavorite. The row keeps no state, so the heart and
 * the text change only when the caller passes an updated collection.
 */
package org.quadenor.stanza.presentation.publicComposables.rows

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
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
import org.quadenor.stanza.domain.models.CollectionsModel
import org.quadenor.stanza.presentation.signUp.CoverLoader
import org.quadenor.stanza.presentation.ui.theme.RobotoSlab

/**
 * A collection in a list, laid out like BookRow: its cover, the title with the searched part in the
 * primary colour, the owner and the song count. Only the owner sees whether it is public or private.
 * The heart asks for the opposite of collection.favorite.
 */
@Composable
fun CollectionRow(
    collection: CollectionsModel,
    onCollectionClicked: (CollectionsModel) -> Unit,
    onCollectionFavorite: (CollectionsModel, Boolean) -> Unit,
    isOwner: Boolean,
    searchValue: String = "",
    stagingServer: Boolean
) {
    // The match ignores case. For title "Morning Hymns" and search "hymn", the index is 8, so
    // "Morning " stays plain, "Hymn" takes the primary colour and "s" stays plain. Only the first
    // match is marked. An empty search gives index 0, an empty coloured span and the whole title
    // plain.
    val title = buildAnnotatedString {
        val index = collection.title.lowercase().indexOf(searchValue.lowercase())
        if (index >= 0) {
            append(collection.title.substring(0, index))
            withStyle(SpanStyle(color = MaterialTheme.colorScheme.primary)) {
                append(collection.title.substring(index, index + searchValue.length))
            }
            append(collection.title.substring(index + searchValue.length))
        } else {
            append(collection.title)
        }
    }
    // Only a count of exactly 1 takes the singular; 0 gives "0 SONGS".
    val songs = if (collection.songCount == 1) "1 SONG" else "${collection.songCount} SONGS"
    // A line height of 1em squeezes the small lines under the title closer together.
    val small = LocalTextStyle.current.merge(TextStyle(lineHeight = 1.em))
    // The whole column, divider included, is the click target for opening the collection.
    Column(modifier = Modifier.clickable { onCollectionClicked(collection) }) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 8.dp, top = 8.dp, end = 0.dp, bottom = 8.dp)
        ) {
            // The cover sits in a fixed 96 by 77.5 dp box. Its own tap goes through
            // CollectionRowClickHandler with the same callback and collection.
            CoverLoader(
                modifier = Modifier.height(96.dp).width(77.5.dp),
                id = collection.id,
                cover = collection.cover,
                title = collection.title,
                stagingServer = stagingServer,
                onClick = CollectionRowClickHandler(onCollectionClicked, collection)
            )
            Column(
                modifier = Modifier.weight(1f).padding(start = 8.dp),
                verticalArrangement = Arrangement.Center
            ) {
                // One line with an ellipsis keeps a long title from making the row taller.
                Text(
                    text = title,
                    modifier = Modifier.padding(bottom = 4.dp),
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = RobotoSlab,
                    fontSize = 22.sp,
                    color = MaterialTheme.colorScheme.onBackground,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                if (isOwner) {
                    // Only the exact value "public" reads as public; any other visibility shows as
                    // private.
                    Text(
                        text = if (collection.visibility == "public") "PUBLIC COLLECTION" else "PRIVATE COLLECTION",
                        fontSize = 10.sp,
                        color = MaterialTheme.colorScheme.outline,
                        fontWeight = FontWeight.SemiBold,
                        style = small
                    )
                }
                Text(text = collection.owner.name, fontSize = 13.sp, color = MaterialTheme.colorScheme.outline, maxLines = 1, style = small)
                Text(text = songs, fontSize = 9.sp, color = MaterialTheme.colorScheme.outline, style = small)
                Spacer(Modifier.height(2.dp))
            }
            // The row passes !favorite and does not change the collection itself: for a collection
            // with favorite false, a tap sends true.
            IconButton(onClick = { onCollectionFavorite(collection, !collection.favorite) }) {
                // The icon and its spoken label follow the current favorite value, and the label
                // names the action a tap would take.
                Icon(
                    painter = painterResource(
                        if (collection.favorite) R.drawable.baseline_favorite_24 else R.drawable.baseline_favorite_border_24
                    ),
                    contentDescription = (if (collection.favorite) "Unfavorite " else "Favorite ") + collection.title,
                    tint = MaterialTheme.colorScheme.primary
                )
            }
        }
        HorizontalDivider()
    }
}
