/*
 * Lays out the recent prints screen body as a full-size lazy list inset by the given padding, with
 * RecentPrintsLazyContent supplying the items. A dialog is layered on top only while the state's
 * showRequestDownloadLinkDialog flag is true.
 */
package org.quadenor.stanza.presentation.settings.recentPrints

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.window.Dialog

@Composable
fun RecentPrintsContent(
    state: MutableState<RecentPrintState>,
    viewModel: RecentPrintViewModel,
    backgroundColor: Color,
    values: PaddingValues

) {
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(values),
        content = RecentPrintsLazyContent(
            1,
            backgroundColor,
            state,
            viewModel,
        )
    )
    // Dismissing the dialog passes id 0, which RecentPrintsEventCallback maps to
    // OnHideRequestDownloadLinkDialog. The flag is therefore cleared through the view model, and
    // the dialog goes away once the state changes.
    if (state.value.showRequestDownloadLinkDialog) {
        Dialog(
            onDismissRequest = RecentPrintsEventCallback(
                viewModel,
                0
            ),
            content = RecentPrintsDialogContent(
                state,
                29,
                viewModel,
            )
        )
    }
}
