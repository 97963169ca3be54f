/*
 * Requests a stamped PDF print from the view model and routes the outcome. Auth and subscription
 * errors are sent on invalidCredentialChannel as navigation targets. Other errors go into state,
 * and the print dialog is closed. On success the file is sent on onPrintLoaded, the user is
 * refreshed and advancedSearchOpen is set.
 */
package org.quadenor.stanza.presentation.songImage

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import java.io.File
import kotlinx.coroutines.flow.update

private suspend fun loadStampedPdf(
    model: SongImageViewModel,
    fileName: String,
    songId: String,
    countUsage: Int,
) {
    val nodeResponse = model.loadPrintedPdf(
        fileName, songId, countUsage
    )
    if (nodeResponse.responseCode != 200)
        // A null detail becomes the string "null" through toString and falls to else.
        when (val error = nodeResponse.error?.detail.toString()) {
            "subscription-required" -> model.invalidCredentialChannel.send(
                "products"
            )

            "Refresh Token invalid" -> model.invalidCredentialChannel.send(
                "signup"
            )

            "Attach refresh token via bearer auth" ->
                model.invalidCredentialChannel.send("signup")

            else -> {
                model._state.update {
                    it.copy(
                        error = error,
                        printDialogOpen = mutableStateOf(false, neverEqualPolicy())
                    )
                }
            }
        }
    else {
        model.onPrintLoaded.send(nodeResponse.data as File)
        // refresh the user after the print has loaded
        model.getUser {  }
        model._state.update { it.copy(advancedSearchOpen = mutableStateOf("1", neverEqualPolicy())) }
    }
    // This runs after both branches, so loadingPdf is cleared on every path.
    model._state.update { it.copy(loadingPdf = mutableStateOf(false, neverEqualPolicy())) }
}
