/*
 * Reports a song issue and turns the response into view state. A 201 response shows a thank-you
 * message, closes the report dialog and clears the typed text, and any other code goes to
 * handleError with REPORT_ERROR.
 */
package org.quadenor.stanza.presentation.browse

import kotlinx.coroutines.flow.update

suspend fun BrowseViewModel.BrowseViewModelSongIssue2(songId:String, issue:String){
    reportSongIssue(songId, issue).let {
        if(it.responseCode==201) {
            _state.update {
                it.copy(
                    successMessage = "Issue reported successfully. Thank you for helping to improve Stanza!",
                    isSomethingWrongDialogShowing = false,
                    reportText = ""
                )
            }
        } else {
            handleError(it.error?.detail, REPORT_ERROR)
            // On failure the dialog and the typed report text are left unchanged.
            _state.update {
                it.copy(
                    isPlaylistLoading = false
                )
            }
        }
    }
}
