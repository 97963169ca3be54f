/*
 * Read-only snapshot of the recent-prints screen: the list, the selected entry, and the loading,
 * error, dialog, snackbar and link-sending states.
 */
package org.quadenor.stanza.presentation.settings.recentPrints

data class RecentPrintState(
    val recentPrintList: List<RecentlyPrintedUiModel>,
    val selectedPrint: RecentlyPrintedUiModel?,
    val isLoading: Boolean,
    val errorMessage: String,
    val showRequestDownloadLinkDialog: Boolean,
    val snackBarMessage: String,
    val isSendingDownloadLink: Boolean
)
