package org.quadenor.stanza.presentation.settings.recentPrints

/**
 * Events the User can fire in the Recently Printed Screen.
 */
sealed class RecentlyPrintedEvents {
    /**
     * Dismisses/removes the SnackBar that displays errors messages and other info.
     */
    data object OnClearSnackBar: RecentlyPrintedEvents()

    /**
     * Shows the dialog with the options to request a link to download a printed piece.
     */
    data object OnShowRequestDownloadLinkDialog: RecentlyPrintedEvents()

    /**
     * Attempts to re-fetch the recently printed files when an error occurred retrieving them.
     */
    data object OnRetry: RecentlyPrintedEvents()

    /**
     * Called when the user taps on a recently printed item.
     * */
    data class OnPrintSelected(val recentPrint: RecentlyPrintedUiModel): RecentlyPrintedEvents()

    /**
     * Sends the link to the requested printed item.
     */
    data object OnSendDownloadLink: RecentlyPrintedEvents()

    /**
     * This closes the dialog showing the request link options.
     */
    data object OnHideRequestDownloadLinkDialog: RecentlyPrintedEvents()
}
