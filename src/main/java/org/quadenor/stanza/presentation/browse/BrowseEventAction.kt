/*
 * Turns an integer code into BrowseEvents sent to BrowseViewModel.onEvent, packaged as a
 * no-argument function so it can be passed wherever a plain callback is expected. Codes 0 to 8
 * each pick a fixed event, and any other value, negative ones included, falls through to the topic
 * retry event.
 */
package org.quadenor.stanza.presentation.browse

// Sends the browse event(s) selected by type to the view model.
class BrowseEventAction(
    private val viewModel: BrowseViewModel,
    private val type: Int,
) : () -> Unit {

    override fun invoke() {
        when (type) {
            0 -> viewModel.onEvent(BrowseEvents.OnToggleSomethingWrongDialog)
            1 -> viewModel.onEvent(BrowseEvents.OnToggleSearch)
            2 -> viewModel.onEvent(BrowseEvents.OnSearch)
            // Code 3 sends four events in this order: toggle search, set the query to an empty
            // string, reset the chips, then clear the search error.
            3 -> {
                viewModel.onEvent(BrowseEvents.OnToggleSearch)
                viewModel.onEvent(BrowseEvents.OnSearchQueryChange(""))
                viewModel.onEvent(BrowseEvents.OnResetSearchChips)
                viewModel.onEvent(BrowseEvents.OnClearSearchError)
            }
            4 -> viewModel.onEvent(BrowseEvents.OnReportIssue)
            5 -> viewModel.onEvent(BrowseEvents.OnAuthorRetry)
            6 -> viewModel.onEvent(BrowseEvents.OnBookRetry)
            7 -> viewModel.onEvent(BrowseEvents.OnCollectionRetry)
            8 -> viewModel.onEvent(BrowseEvents.OnSongsRetry)
            else -> viewModel.onEvent(BrowseEvents.OnTopicRetry)
        }
    }
}
