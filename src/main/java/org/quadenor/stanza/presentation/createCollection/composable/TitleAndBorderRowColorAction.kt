package org.quadenor.stanza.presentation.createCollection.composable

import androidx.compose.runtime.ParcelableSnapshotMutableIntState

/**
 * Handles color selection for the title and border row.
 *
 * @param onClickWhite Callback triggered when the color option is selected.
 * @param currentColor The mutable state holding the currently selected color.
 * @param variant The integer representing the variant for applying to [currentColor].
 */
class TitleAndBorderRowColorAction(
    private val onClickWhite: () -> Unit,
    private val currentColor: ParcelableSnapshotMutableIntState,
    private val variant: Int,
) : () -> Unit {

    override operator fun invoke() {
        // Variant 0 sets color 0, and every other variant, including negatives, sets 1. In both
        // cases the state is set before onClickWhite runs.
        when (variant) {
            0 -> {
                currentColor.intValue = 0
                onClickWhite.invoke()
            }

            else -> {
                currentColor.intValue = 1
                onClickWhite.invoke()
            }
        }
    }
}
