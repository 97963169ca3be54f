/*
 * Shows and edits one collection's settings through a CollectionSettingsViewModel created by an
 * assisted Hilt factory from collectionId. The screen reads the state flow and turns the model
 * into click lambdas through helper factories such as reloadAndSaveCollectionAction. Three effects
 * keyed on the model collect update, deletion and invalid-credential results, handing them to
 * onBack, onDeleted and onNavigate. The body has three states: loading, error with retry, and the
 * form. The cover sheet and the delete dialog are overlaid whenever their state flags are set.
 */
package org.quadenor.stanza.presentation.collectionSettings

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import org.quadenor.stanza.R
import org.quadenor.stanza.presentation.collectionSettings.composables.CoverRowValueHandler
import org.quadenor.stanza.presentation.collectionSettings.composables.VisibilityRowClickHandler
import org.quadenor.stanza.presentation.createCollection.BackgroundType
import org.quadenor.stanza.presentation.createCollection.Visibility
import org.quadenor.stanza.presentation.createCollection.composable.CoverCreatorContent
import org.quadenor.stanza.presentation.publicComposables.LoadingBox
import org.quadenor.stanza.presentation.publicComposables.PrimaryFilledButton
import org.quadenor.stanza.presentation.publicComposables.StanzaTextField
import org.quadenor.stanza.presentation.publicComposables.VisibilityButton
import org.quadenor.stanza.presentation.signUp.CoverLoader
import org.quadenor.stanza.presentation.utils.DataRepository

/**
 * A collection's settings: rename, visibility, a new cover made in the cover creator, save, and
 * delete after a confirmation. Saving goes back; deleting goes on to My Library.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CollectionSettingsScreen(
    collectionId: String?,
    onNavigate: (String) -> Unit,
    onBack: () -> Unit,
    onDeleted: () -> Unit,
    onMoveAndScale: () -> Unit,
) {
    // Assisted injection: creationCallback passes collectionId, which may be null, to
    // factory.create when Hilt builds the view model for this navigation entry.
    val model = hiltViewModel<CollectionSettingsViewModel, CollectionSettingsViewModel.Factory>(
        creationCallback = { factory -> factory.create(collectionId) }
    )
    // All later reads go through state.value, so each composable recomposes when the settings
    // state changes.
    val state = model.state.collectAsState()
    val snackbarHostState = remember { SnackbarHostState() }

    // Keyed on the model, so these collectors start once; collectCollectionUpdates is given onBack
    // and collectCollectionDeletion is given onDeleted.
    LaunchedEffect(model) { collectCollectionUpdates(model, onBack) }
    LaunchedEffect(model) { collectCollectionDeletion(model, onDeleted) }
    // Every route sent on invalidCredChannel is passed on to onNavigate.
    LaunchedEffect(model) { model.invalidCredChannel.collect { onNavigate(it) } }
    // Keyed on the message; after the snackbar is dismissed, the clear event empties it, so a
    // repeated identical message shows again.
    LaunchedEffect(state.value.snackBarError) {
        if (state.value.snackBarError.isNotEmpty()) {
            snackbarHostState.showSnackbar(state.value.snackBarError)
            model.onEvent(CollectionSettingsEvents.OnClearSnackBarError)
        }
    }

    Scaffold(
        topBar = {
            CenterAlignedTopAppBar(
                title = { CollectionSettingsTitle() },
                navigationIcon = { IconButton(onClick = onBack) { CollectionSettingsBackIcon() } },
                actions = {
                    IconButton(onClick = reloadAndToggleDeleteDialogAction(model)) { CollectionSettingsDeleteIcon() }
                }
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) }
    ) { innerPadding ->
        when {
            // No collection and no error means the first load is still running.
            state.value.collection == null && state.value.error.isEmpty() -> LoadingBox()
            // No collection but an error: the message is shown with a Retry button.
            state.value.collection == null -> Column(Modifier.padding(innerPadding).padding(16.dp)) {
                Text(text = state.value.error)
                TextButton(onClick = retryAction(model)) { Text("Retry") }
            }
            else -> Column(
                modifier = Modifier.padding(innerPadding).fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
                verticalArrangement = Arrangement.Top
            ) {
                // Every keystroke goes to the view model, and the field shows collectionsTitle
                // back from state.
                StanzaTextField(
                    label = "Collection Name",
                    value = state.value.collectionsTitle,
                    onValueChange = titleChangedCallback(model)
                )
                Spacer(Modifier.height(16.dp))
                // The handlers differ only in their index, 0 for Private and 1 for Public; which
                // button is active follows state.visibility.
                VisibilityButton(
                    onClick = VisibilityRowClickHandler(eventsCallback(model), 0),
                    isActive = state.value.visibility == Visibility.Private,
                    title = "Private Collection",
                    description = "Only you can see this collection.",
                    iconOnSelected = R.drawable.baseline_visibility_off_24,
                    iconOnUnselected = R.drawable.outline_visibility_off_24
                )
                VisibilityButton(
                    onClick = VisibilityRowClickHandler(eventsCallback(model), 1),
                    isActive = state.value.visibility == Visibility.Public,
                    title = "Public Collection",
                    description = "All subscribing Score Shop users can see this collection.",
                    iconOnSelected = R.drawable.baseline_visibility_24,
                    iconOnUnselected = R.drawable.outline_visibility_24
                )
                Spacer(Modifier.height(16.dp))
                // A freshly made cover bitmap takes precedence over the stored cover; the id falls
                // back to 0 when there is no collection, and the staging flag is read from
                // DataRepository rather than from state.
                state.value.newCover?.let {
                    Image(bitmap = it.asImageBitmap(), contentDescription = "new cover", modifier = Modifier.size(120.dp))
                } ?: CoverLoader(Modifier.size(120.dp), id = state.value.collection?.id ?: 0, cover = state.value.cover, title = state.value.collectionsTitle, stagingServer = DataRepository.useStagingServer, onClick = CoverRowValueHandler())
                // The same toggle action opens the sheet here and closes it on dismiss below.
                OutlinedButton(onClick = toggleEditCoverSheetAction(model)) { Text("Change Cover") }
                Spacer(Modifier.height(24.dp))
                // Save is disabled while loading and for a blank title; for example, "   " counts
                // as blank.
                PrimaryFilledButton(
                    text = "Save",
                    onClick = reloadAndSaveCollectionAction(model),
                    isLoading = state.value.isLoading,
                    enabled = state.value.collectionsTitle.isNotBlank() && !state.value.isLoading
                )
            }
        }
    }

    // The sheet is composed only while the flag is set; dismissing it runs the same toggle that
    // opened it.
    if (state.value.isCoverSheetOpen) {
        ModalBottomSheet(onDismissRequest = toggleEditCoverSheetAction(model)) {
            // A null background type defaults to Color.
            CoverCreatorContent(
                modifier = Modifier,
                backgroundColor = state.value.backgroundColor,
                borderColor = state.value.borderColor,
                collectionName = state.value.collectionsTitle,
                selectedBackgroundType = state.value.coverBackgroundType ?: BackgroundType.Color,
                toggleColorPicker = toggleColorPickerAction(model),
                onBorderColorChanged = borderColorChangedCallback(model),
                onBackColorChanged = backgroundColorChangedCallback(model),
                onSetBackgroundType = backgroundTypeCallback(model),
                onNextClicked = coverBitmapCallback(model),
                colorPickerOpen = state.value.colorPickerOpen,
                buttonText = "Save Cover",
                onToggleTitleVisibility = titleVisibilityCallback(model),
                onToggleBorderVisibility = borderVisibilityCallback(model),
                onNavigateToCropAndScale = onMoveAndScale,
                titleVisible = state.value.titleVisible,
                borderVisible = state.value.borderVisible
            )
        }
    }

    // Both dismissing the dialog and Cancel send the toggle event; Delete is disabled while
    // loadingDelete is set, so a second delete cannot be started during the first.
    if (state.value.showConfirmDeleteCollection) {
        AlertDialog(
            onDismissRequest = toggleDeleteCollectionDialogAction(model),
            title = { Text("Delete Collection?") },
            confirmButton = {
                TextButton(onClick = deleteCollectionAction(model), enabled = !state.value.loadingDelete) { Text("Delete") }
            },
            dismissButton = { TextButton(onClick = toggleDeleteCollectionDialogAction(model)) { CancelButtonLabel() } }
        )
    }
}
