/*
 * Draws the buy-prints sheet's body: top space, a ColorPicker, then bottom space taken from the
 * navigation bar's inset so the picker sits above the system bar. The picker's change callback
 * comes from sheetCallback, which gets the four handlers and the sheet's three states.
 */
package org.quadenor.stanza.presentation.settings.buyPrints

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun ColumnScope.BuyPrintsSheetContent(
    loadingBackground: Color,
    sheetOpen: MutableState<Boolean>,
    printsOnBetaOpen: MutableState<Boolean>,
    state: MutableState<BuyPrintsState>,
    onDismiss: (Color) -> Unit,
    onSelect: (Color) -> Unit,
    onLearn: (Color) -> Unit,
    onColor: (Color) -> Unit
) {
    Spacer(Modifier.height(24.dp))
    ColorPicker(
        color = loadingBackground,
        onColorChanged = remember(
            sheetOpen,
            printsOnBetaOpen,
            state,
            onDismiss,
            onSelect,
            onLearn,
            onColor
        ) {
            sheetCallback(
                onDismiss,
                onSelect,
                onLearn,
                onColor,
                sheetOpen,
                printsOnBetaOpen,
                state
            )
        }
    )
    Spacer(modifier = Modifier.padding(WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()))
}
