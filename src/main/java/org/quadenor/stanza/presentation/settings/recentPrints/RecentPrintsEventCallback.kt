/*
 * Wraps a view-model event in a no-argument function, so it can be passed where Compose expects a
 * () -> Unit, such as onDismissRequest.
 */
package org.quadenor.stanza.presentation.settings.recentPrints

class RecentPrintsEventCallback(
    private val viewModel: RecentPrintViewModel,
    private val classId: Int
) : () -> Unit {
    // classId selects which event is sent to the view model
    override fun invoke() {
        // Ids 0 and 3 both send the hide event. Any id other than 0 to 3, including negatives,
        // falls through to OnSendDownloadLink.
        when (classId) {
            0 -> viewModel.onEvent(RecentlyPrintedEvents.OnHideRequestDownloadLinkDialog)
            1 -> viewModel.onEvent(RecentlyPrintedEvents.OnShowRequestDownloadLinkDialog)
            2 -> viewModel.onEvent(RecentlyPrintedEvents.OnRetry)
            3 -> viewModel.onEvent(RecentlyPrintedEvents.OnHideRequestDownloadLinkDialog)
            else -> viewModel.onEvent(RecentlyPrintedEvents.OnSendDownloadLink)
        }
    }

}
