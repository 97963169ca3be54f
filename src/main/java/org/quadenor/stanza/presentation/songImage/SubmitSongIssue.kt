/*
 * Reports a user's issue with a song and stores the outcome in the view model state. A 201
 * response closes and clears the issue dialog with a thank-you message; any other code keeps the
 * dialog open and records the error detail.
 */
package org.quadenor.stanza.presentation.songImage

import kotlinx.coroutines.flow.update

internal suspend fun SongImageViewModel.submitSongIssue(songId: String, issue: String) {

    val response = reportSongIssue(songId, issue)
    if (response.responseCode == 201) {
        _state.update {
            it.copy(
                userMessage = "Issue reported successfully. Thank you for helping to improve Stanza!",
                showIssueDialog = false,
                issueText = "",
                submittingIssue = false
            )
        }
    } else {
        // Kotlin's nullable toString gives the text "null" when the error or its detail is
        // missing.
        val error = response.error?.detail.toString()
        _state.update {
            it.copy(issueError = error, submittingIssue = false)
        }
    }

}
