/*
 * Holds the first two pages of the create-collection flow. Both pages read the shared
 * CreateCollectionState, send every change as a CreateCollectionsEvents to onEvent and leave
 * navigation to the lambdas they are given. The name entered on the first page is the title the
 * cover creator draws on the second page. The second page stores the finished cover bitmap through
 * an event before moving on to adding songs.
 */
package sh.calvin.reorderable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.quadenor.stanza.presentation.createCollection.BackgroundType
import org.quadenor.stanza.presentation.createCollection.CreateCollectionState
import org.quadenor.stanza.presentation.createCollection.CreateCollectionsEvents
import org.quadenor.stanza.presentation.createCollection.composable.CoverCreatorContent
import org.quadenor.stanza.presentation.createCollection.screens.CoverOptionCallback
import org.quadenor.stanza.presentation.publicComposables.PrimaryFilledButton
import org.quadenor.stanza.presentation.publicComposables.StanzaTextField

/** Page 0 of the create-collection pager: the collection's name; Next needs a name. */
@Composable
fun NameCollection(
    onEvent: (CreateCollectionsEvents) -> Unit,
    uiState: CreateCollectionState,
    onNavigateToNext: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize().padding(16.dp),
        verticalArrangement = Arrangement.Top
    ) {
        // The field shows uiState.collectionName, so typed text only appears once the name-change
        // event has updated the state.
        StanzaTextField(
            label = "Collection Name",
            value = uiState.collectionName,
            onValueChange = { onEvent(CreateCollectionsEvents.OnCollectionNameChange(it)) }
        )
        Spacer(Modifier.height(24.dp))
        // isNotBlank keeps Next disabled for an empty name and for one of only spaces such as "
        // ".
        PrimaryFilledButton(
            text = "Next",
            onClick = onNavigateToNext,
            enabled = uiState.collectionName.isNotBlank()
        )
    }
}

/** Page 1: the cover creator; Next stores the captured cover, then moves on. */
@Composable
fun CreateCollection(
    uiState: CreateCollectionState,
    onEvent: (CreateCollectionsEvents) -> Unit,
    navigateToAddSongs: () -> Unit,
    onNavigateToMoveAndCrop: () -> Unit
) {
    // A null backgroundType is shown as BackgroundType.Color. The five option callbacks are one
    // type, told apart by 0 to 4, and all feed onEvent. On Next, the bitmap event is sent before
    // navigateToAddSongs is called.
    CoverCreatorContent(
        modifier = Modifier,
        backgroundColor = uiState.backgroundColor,
        borderColor = uiState.borderColor,
        collectionName = uiState.collectionName,
        selectedBackgroundType = uiState.backgroundType ?: BackgroundType.Color,
        toggleColorPicker = { onEvent(CreateCollectionsEvents.OnOpenColorPicker) },
        onBorderColorChanged = CoverOptionCallback(onEvent, 0),
        onBackColorChanged = CoverOptionCallback(onEvent, 1),
        onSetBackgroundType = CoverOptionCallback(onEvent, 2),
        onNextClicked = { bitmap ->
            onEvent(CreateCollectionsEvents.OnCoverBitMapSet(bitmap))
            navigateToAddSongs()
        },
        colorPickerOpen = uiState.colorPickerOpen,
        buttonText = "Next",
        onToggleTitleVisibility = CoverOptionCallback(onEvent, 3),
        onToggleBorderVisibility = CoverOptionCallback(onEvent, 4),
        onNavigateToCropAndScale = onNavigateToMoveAndCrop,
        titleVisible = uiState.titleVisible,
        borderVisible = uiState.borderVisible
    )
}
