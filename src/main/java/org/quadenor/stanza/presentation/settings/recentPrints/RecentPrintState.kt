package org.quadenor.stanza.presentation.settings.recentPrints

/**
 * Screen state; selectedPrint is nullable, so a print may be unselected.
 */
data class RecentPrintState(
    val recentPrintList: List<RecentlyPrintedUiModel>,
    val selectedPrint: RecentlyPrintedUiModel?,
    val loadingRecentPrints: Boolean,
    val generalError: String,
    val showRequestDownloadLinkDialog: Boolean,
    val snackBarMessage: String,
    val requestLinkLoading: Boolean
)
