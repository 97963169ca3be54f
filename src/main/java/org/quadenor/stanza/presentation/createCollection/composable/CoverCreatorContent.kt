/*
 * Forwards a cover editor's inputs to CoverCreator without change. Colors, the collection name,
 * the chosen background type and the open and visible flags come in as plain values, and every
 * edit goes back out through a callback, so the caller holds that state and must pass updated
 * values back in.
 */
package org.quadenor.stanza.presentation.createCollection.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import android.graphics.Bitmap

import org.quadenor.stanza.presentation.createCollection.BackgroundType

@Composable
fun CoverCreatorContent(
    modifier: Modifier,
    backgroundColor: Color,
    borderColor: Color,
    collectionName: String,
    selectedBackgroundType: BackgroundType,
    toggleColorPicker: () -> Unit,
    onBorderColorChanged: (Color) -> Unit,
    onBackColorChanged: (Color) -> Unit,
    onSetBackgroundType: (BackgroundType) -> Unit,
    onNextClicked: (Bitmap) -> Unit,
    colorPickerOpen: Boolean,
    buttonText: String,
    onToggleTitleVisibility: (Boolean) -> Unit,
    onToggleBorderVisibility: (Boolean) -> Unit,
    onNavigateToCropAndScale: () -> Unit,
    titleVisible: Boolean,
    borderVisible: Boolean
) {
    // Each argument is passed by name, so the parameter order here need not match CoverCreator's,
    // but a new required CoverCreator parameter must be added in both places.
    CoverCreator(
        modifier = modifier,
        backgroundColor = backgroundColor,
        borderColor = borderColor,
        collectionName = collectionName,
        selectedBackgroundType = selectedBackgroundType,
        toggleColorPicker = toggleColorPicker,
        onBorderColorChanged = onBorderColorChanged,
        onBackColorChanged = onBackColorChanged,
        onSetBackgroundType = onSetBackgroundType,
        onNextClicked = onNextClicked,
        colorPickerOpen = colorPickerOpen,
        buttonText = buttonText,
        onToggleTitleVisibility = onToggleTitleVisibility,
        onToggleBorderVisibility = onToggleBorderVisibility,
        onNavigateToCropAndScale = onNavigateToCropAndScale,
        titleVisible = titleVisible,
        borderVisible = borderVisible
    )
}
