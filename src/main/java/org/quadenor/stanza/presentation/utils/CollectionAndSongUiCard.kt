/*
 * Draws one song row as a card. The title takes the spare width and is followed by a delete button
 * and a drag handle. The delete button hands back the songId, and the handle gets its drag
 * behaviour from the reorderable scope passed in.
 */
package org.quadenor.stanza.presentation.utils

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.quadenor.stanza.presentation.edit_collection.ComposableSingletons
import org.quadenor.stanza.presentation.edit_collection.emptyAction
import org.quadenor.stanza.presentation.ui.theme.RobotoSlab
import sh.calvin.reorderable.ReorderableCollectionItemScope

/**
 * One song of a collection being edited: its title, a delete button and a drag handle that
 * reorders it. A card lifts while any song is dragged.
 */
@Composable
fun CollectionAndSongUiCard(
    isDragging: Boolean,
    reorderableScope: ReorderableCollectionItemScope,
    cover: String?,
    title: String,
    onDeleteSongFromCollection: (Int) -> Unit,
    songId: Int
) {
    // The choice between 4.dp and 1.dp elevation is the only visual change that isDragging makes
    // to the card.
    Card(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp),
        elevation = CardDefaults.cardElevation(defaultElevation = if (isDragging) 4.dp else 1.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.padding(start = 16.dp)) {
            Text(text = title, fontFamily = RobotoSlab, modifier = Modifier.weight(1f))
            // The callback gets the song's id, not its position, so the caller has to map it to an
            // index; EditCollectionScreen does this with indexOfFirst.
            IconButton(onClick = { onDeleteSongFromCollection(songId) }) {
                ComposableSingletons.EditCollectionScreenKt.dragDeleteIcon()
            }
            // draggableHandle is built inside the item's reorderable scope, so this icon starts
            // the drag gestures. The button's click action is emptyAction.
            IconButton(onClick = emptyAction, modifier = with(reorderableScope) { Modifier.draggableHandle() }) {
                ComposableSingletons.EditCollectionScreenKt.dragHandleIcon()
            }
        }
    }
}
