/*
 * Shows the visibility step of creating a collection: a rounded panel with one button per
 * visibility choice and a Next button below it. The current choice is read from
 * CreateCollectionState, and taps are only reported outward through onVisibilityChanged and
 * onNextClicked. The caller therefore owns the state and must pass the updated state back before
 * the highlighted button moves.
 */
package org.quadenor.stanza.presentation.signUp

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.unit.dp
import org.quadenor.stanza.R
import org.quadenor.stanza.presentation.createCollection.CreateCollectionState
import org.quadenor.stanza.presentation.createCollection.Visibility
import org.quadenor.stanza.presentation.publicComposables.PrimaryFilledButton
import org.quadenor.stanza.presentation.publicComposables.VisibilityButton

/**
 * The function is stateless. Nothing here changes state.visibility, and Next does not check that a
 * choice was made before calling onNextClicked.
 */
@Composable
fun ChooseVisibility(
    modifier: Modifier = Modifier,
    onVisibilityChanged: (Visibility) -> Unit,
    state: CreateCollectionState,
    onNextClicked: () -> Unit
) {
    // This Spacer is emitted beside the Column, not inside it. The 24 dp gap only separates the
    // two when the caller's parent lays its children out vertically.
    Spacer(modifier = Modifier.height(24.dp))
    // The caller's modifier applies to this outer column. The 16 dp padding is added after
    // fillMaxSize, so it insets the content inside the full area.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Clip comes before background, so the surfaceContainer fill gets 24 dp rounded corners.
        // Padding comes last, so the buttons sit 8 dp inside the fill.
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(24.dp))
                .background(MaterialTheme.colorScheme.surfaceContainer)
                .fillMaxWidth()
                .padding(8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The active button is the one matching state.visibility. A click only reports the
            // choice; the change comes back through state.
            VisibilityButton(
                onClick = { onVisibilityChanged(Visibility.Private) }
                , isActive = state.visibility == Visibility.Private
                , title = "Private Collection"
                , description = "Only you can see this collection."
                , iconOnSelected = R.drawable.baseline_visibility_off_24
                , iconOnUnselected = R.drawable.outline_visibility_off_24
            )
            // Mirrors the private button: the same active test against state.visibility, with its
            // own filled icon when selected and outline icon otherwise.
            VisibilityButton(
                onClick = { onVisibilityChanged(Visibility.Public) }
                , isActive = state.visibility == Visibility.Public
                , title = "Public Collection"
                , description = "All subscribing Score Shop users can see this collection."
                , iconOnSelected = R.drawable.baseline_visibility_24
                , iconOnUnselected = R.drawable.outline_visibility_24
            )
        }
        // Separates the panel from the Next button by 24 dp.
        Spacer(modifier = Modifier.height(24.dp))
        // Next is always enabled and never shows loading, whatever visibility is selected.
        PrimaryFilledButton(
            onClick = { onNextClicked() }
            , label = "Next"
            , contentDescription = "next"
            , isLoading = false
            , enabled = true
        )
    }
}
