/*
 * Builds zero-argument lambdas that pass fixed settings events to the view model's onEvent, so UI
 * elements can use them directly as click handlers. The two reload variants set the shared
 * DataRepository.reloadBrowseCollectionAfterChange flag before dispatching. The delete action
 * sends two events per call instead of one.
 */
package org.quadenor.stanza.presentation.collectionSettings

import org.quadenor.stanza.presentation.utils.DataRepository

fun toggleEditCoverSheetAction(viewModel: CollectionSettingsViewModel): () -> Unit {
    return {
        viewModel.onEvent(CollectionSettingsEvents.OnToggleEditCoverSheet)
    }
}

fun toggleColorPickerAction(viewModel: CollectionSettingsViewModel): () -> Unit {
    return { viewModel.onEvent(CollectionSettingsEvents.OnToggleColorPicker) }
}

fun reloadAndToggleDeleteDialogAction(viewModel: CollectionSettingsViewModel): () -> Unit {
    return {
        // The flag is set on every call, whether the dialog is opening or closing, and nothing
        // here sets it back to false.
        DataRepository.reloadBrowseCollectionAfterChange = true
        viewModel.onEvent(CollectionSettingsEvents.OnToggleDeleteCollectionDialog)
    }
}

fun retryAction(viewModel: CollectionSettingsViewModel): () -> Unit {
    return { viewModel.onEvent(CollectionSettingsEvents.OnRetry) }
}

fun reloadAndSaveCollectionAction(viewModel: CollectionSettingsViewModel): () -> Unit {
    return {
        DataRepository.reloadBrowseCollectionAfterChange = true
        viewModel.onEvent(CollectionSettingsEvents.OnSaveCollection)
    }
}

fun toggleDeleteCollectionDialogAction(viewModel: CollectionSettingsViewModel): () -> Unit {
    return { viewModel.onEvent(CollectionSettingsEvents.OnToggleDeleteCollectionDialog) }
}

fun deleteCollectionAction(viewModel: CollectionSettingsViewModel): () -> Unit {
    return {
        // The loading toggle is dispatched before the delete request, so a single call always
        // sends both events in that order.
        viewModel.onEvent(CollectionSettingsEvents.OnToggleLoadingDelete)
        viewModel.onEvent(CollectionSettingsEvents.OnDeleteCollection)
    }
}
