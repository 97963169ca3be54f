package org.quadenor.stanza.presentation.myLibrary

/**
 * Refreshes the current state with the current user's id whenever this Flow is updated
 */
suspend fun MyLibraryViewModel.collectCurrentUser() {
    // This suspends for as long as the user flow runs, and every emission rewrites the username.
    getCurrentUser().collect(MyLibraryCollector(this, 0))
}
