/*
 * Files a complaint about the unavailable song. A 201 reply shows thanks, clears the song and
 * hides the dialog; any other code shows an error.
 */
package org.quadenor.stanza.presentation.songList

import kotlinx.coroutines.flow.update

private suspend fun SongListViewModel.reportIssue(reportReason: String) {
    // If there is no unavailable song, the nullable id's toString yields the text "null".
    val reportSongIssue = reportSongIssue(
        songId = state.value.unavailableSong?.id.toString(),
        complaint = reportReason,
    )
    if (reportSongIssue.responseCode == 201) {
        _state.update {
            it.copy(
                successMessage = "Issue reported successfully. Thank you for helping to improve Stanza!",
                unavailableSong = null,
                isReportIssueDialogVisible = false
            )
        }
    } else {
        handleError(reportSongIssue.error?.detail, SOMETHING_WRONG_ERROR)
        _state.update { it.copy() }
    }
}
