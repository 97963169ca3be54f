/*
 * Turns view-model event dispatch into typed lambdas for UI widgets: each returned function wraps
 * its argument in the matching settings event and passes it to onEvent. coverBitmapCallback is the
 * only one here that sends two events per call. eventsCallback forwards any event unchanged.
 */
package org.quadenor.stanza.presentation.collectionSettings

import androidx.compose.ui.graphics.Color
import android.graphics.Bitmap

import org.quadenor.stanza.presentation.createCollection.BackgroundType

fun borderColorChangedCallback(viewModel: CollectionSettingsViewModel): (Color) -> Unit {
    return { viewModel.onEvent(CollectionSettingsEvents.OnBorderColorChanged(it)) }
}

fun backgroundColorChangedCallback(viewModel: CollectionSettingsViewModel): (Color) -> Unit {
    return {viewModel.onEvent(CollectionSettingsEvents.OnBackgroundColorChanged(it))}
}

fun backgroundTypeCallback(viewModel: CollectionSettingsViewModel): (BackgroundType) -> Unit {
    return { viewModel.onEvent(CollectionSettingsEvents.OnSetBackgroundType(it)) }
}

fun coverBitmapCallback(viewModel: CollectionSettingsViewModel): (Bitmap) -> Unit {
    return {
        // For every bitmap received, the cover sheet toggle is sent first and then the bitmap goes
        // out in a save event, so picking a cover and toggling the sheet always happen together.
        viewModel.onEvent(CollectionSettingsEvents.OnToggleEditCoverSheet)
        viewModel.onEvent(CollectionSettingsEvents.OnSaveClicked(it))
    }
}

fun titleVisibilityCallback(viewModel: CollectionSettingsViewModel): (Boolean) -> Unit {
    return { viewModel.onEvent(CollectionSettingsEvents.OnSetTitleVisibility(it)) }
}

fun borderVisibilityCallback(viewModel: CollectionSettingsViewModel): (Boolean) -> Unit {
    return { viewModel.onEvent(CollectionSettingsEvents.OnSetBorderVisibility(it)) }
}

fun titleChangedCallback(viewModel: CollectionSettingsViewModel): (String) -> Unit {
    return { viewModel.onEvent(CollectionSettingsEvents.OnTitleChanged(it)) }
}

/**
 * Passes events through without wrapping them, for callers that build CollectionSettingsEvents
 * themselves.
 */
fun eventsCallback(viewModel: CollectionSettingsViewModel): (CollectionSettingsEvents) -> Unit {
    return { viewModel.onEvent(it) }
}
