/*
 * Wraps a no-argument callback that sends one DiscoverEvents value chosen by classId; ids 0 and 3
 * both retry, and unrecognised ids toggle the dialog.
 */
package org.quadenor.stanza.presentation.discover

internal class DiscoverUiRetryLambda(
    private val onEvents: (DiscoverEvents) -> Unit,
    private val classId: Int,
) : () -> Unit {
    override fun invoke() {
        when (classId) {
            0 -> onEvents(DiscoverEvents.OnRetry)
            1 -> onEvents(DiscoverEvents.OnReportIssue)
            2 -> onEvents(DiscoverEvents.OnSearch)
            3 -> onEvents(DiscoverEvents.OnRetry)
            else -> onEvents(DiscoverEvents.OnToggleSomethingWrongDialog)
        }
    }
}
