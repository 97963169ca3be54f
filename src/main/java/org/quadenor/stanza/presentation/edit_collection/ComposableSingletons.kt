/*
 * Holds fixed composable lambdas for the edit-collection screen's icons. Each is built once as a
 * property, so every caller reuses the same lambda instead of creating a new one on each
 * recomposition.
 */
package org.quadenor.stanza.presentation.edit_collection

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import org.quadenor.stanza.R

object ComposableSingletons {
    object EditCollectionScreenKt {
        val backIcon: @Composable (() -> Unit) = @Composable {
            Icon(
                painterResource(R.drawable.baseline_arrow_back_24),
                contentDescription = "Back"
            )
        }

        val saveIcon: @Composable (() -> Unit) = @Composable {
            Icon(
                painterResource(R.drawable.baseline_save_24),
                contentDescription = "Save"
            )
        }

        /**
         * Reads the error color from the enclosing MaterialTheme when it is composed, so the tint
         * follows the caller's theme.
         */
        val dragDeleteIcon: @Composable (() -> Unit) = @Composable {
            Icon(
                painterResource(R.drawable.baseline_delete_24), "drag",
                tint = MaterialTheme.colorScheme.error
            )
        }

        val dragHandleIcon: @Composable (() -> Unit) = @Composable {
            Icon(
                painterResource(R.drawable.baseline_drag_handle_24),
                "drag"
            )
        }

    }

}
