/*
 * Stores the current user's id in state, or an empty string.
 */
package org.quadenor.stanza.presentation.browse

private suspend fun BrowseViewModel.collectCurrentUser() {
    val flow = getCurrentUser()
    flow.collect(BrowseViewModelCollector(this, 0))
}
