/*
 * Loads the user's recent prints when created and exposes them, with loading, error, dialog and
 * snackbar fields, through one state flow. Each entry is wrapped in a RecentlyPrintedUiModel that
 * carries a selection flag. UI events enter through onEvent: selecting a print fetches its PDF and
 * emits the file on a channel, while the dialog events request a download link. That request uses
 * the selectedPrint stored by the last OnPrintSelected. For the load and the PDF fetch,
 * subscription and refresh-token failures are not shown as errors; their detail strings are mapped
 * to route names and sent on a separate channel.
 */
package org.quadenor.stanza.presentation.settings.recentPrints

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.io.File
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.quadenor.stanza.domain.models.RecentPrintModel
import org.quadenor.stanza.domain.useCases.media.GetPreviouslyPrintPdf
import org.quadenor.stanza.domain.useCases.media.GetRecentPrints
import org.quadenor.stanza.domain.useCases.media.SendDownloadLink

class RecentPrintViewModel(
    private val getRecentPrints: GetRecentPrints,
    private val getPreviouslyPrintedPdf: GetPreviouslyPrintPdf,
    private val sendDownloadLink: SendDownloadLink
): ViewModel() {
    /**
     * The state starts with an empty list, no selection and empty strings. Every change goes
     * through update with copy, so each emission is a whole new state.
     */
    private val _state = MutableStateFlow(RecentPrintState(emptyList(), null, false, "", false, "", false))
    val state = _state.asStateFlow()

    /**
     * The channel uses the default rendezvous capacity, so send suspends until a collector takes
     * the value. Because of receiveAsFlow, each route name reaches only one collector.
     */
    private val _invalidCredentialsChannel = Channel<String>()
    val recentlyPrintedInvalidCredentialsChannel = _invalidCredentialsChannel.receiveAsFlow()

    /**
     * Carries the downloaded PDF to the screen, with the same one-collector,
     * suspend-until-received behaviour.
     */
    private val _printSelectedChannel = Channel<File>()
    val recentlyPrintedPrintSelected = _printSelectedChannel.receiveAsFlow()

    init {
        getRecent()
    }

    /**
     * Setting loading and clearing the old error first means a retry hides the previous message
     * while the request runs. isLoading is reset at the end of both branches.
     */
    private fun getRecent() {
        _state.update {
            it.copy(
                isLoading = true,
                errorMessage = ""
            )
        }

        viewModelScope.launch {
            val response = getRecentPrints()
            if (response.responseCode == 200){
                // A 200 response is treated as carrying the list. Each row starts unselected, and
                // the new list replaces the previous one along with any selection flags.
                val recentPrints = response.data as List<RecentPrintModel>
                _state.update { prev ->
                    prev.copy(
                        recentPrintList = recentPrints.map {
                            RecentlyPrintedUiModel(
                                recentPrint = it,
                                isSelected = false
                            )
                        }
                    )
                }
            } else {
                // If error or detail is null, toString yields the text "null". That text matches
                // no case, so it is shown as the error.
                val errorMessage = response.error?.detail.toString()

                // "subscription-required" routes to "products" and both refresh-token messages
                // route to "signup". In these cases errorMessage stays empty.
                when(errorMessage) {
                    "subscription-required" -> {
                        _invalidCredentialsChannel.send("products")
                    }
                    "Refresh Token invalid" -> {
                        _invalidCredentialsChannel.send("signup")
                    }
                    "Attach refresh token via bearer auth" -> {
                        _invalidCredentialsChannel.send("signup")
                    }
                    else -> {
                        _state.update { prev ->
                            prev.copy(
                                errorMessage = errorMessage
                            )
                        }
                    }
                }
            }
            // This runs only after any channel send above has been received, because send suspends
            // until then.
            _state.update { prev ->
                prev.copy(isLoading = false)
            }
        }
    }

    fun onEvent(event: RecentlyPrintedEvents) {
        when(event) {
            is RecentlyPrintedEvents.OnPrintSelected -> {
                val selectedPrint = event.recentPrint
                // Only the row whose id matches is flagged; the other rows keep their current
                // flag.
                val updatedPrintList = _state.value.recentPrintList.map {
                    if(it.recentPrint.id == selectedPrint.recentPrint.id) {
                        it.copy(isSelected = true)
                    } else it
                }
                _state.update { prev ->
                    prev.copy(
                        recentPrintList = updatedPrintList,
                        selectedPrint = selectedPrint
                    )
                }

                // These are read before launching, so the request uses this selection even if
                // state changes meanwhile.
                val printId = selectedPrint.recentPrint.id.toString()
                val title = selectedPrint.recentPrint.title
                val type = selectedPrint.recentPrint.type

                viewModelScope.launch {
                    val response = getPreviouslyPrintedPdf(printId, title, type )
                    if (response.responseCode == 200) {
                        val file = response.data as File
                        _printSelectedChannel.send(file)
                    } else {
                        val errorMessage = response.error?.detail.toString()
                        when(errorMessage) {
                            "subscription-required" -> {
                                _invalidCredentialsChannel.send("products")
                            }
                            "Refresh Token invalid" -> {
                                _invalidCredentialsChannel.send("signup")
                            }
                            "Attach refresh token via bearer auth" -> {
                                _invalidCredentialsChannel.send("signup")
                            }
                            else -> {
                                // Fetch failures go to snackBarMessage instead of errorMessage, so
                                // the list stays on screen.
                                _state.update { prev ->
                                    prev.copy(
                                        snackBarMessage = errorMessage
                                    )
                                }
                            }
                        }
                    }

                    // The cleared row is the one matching the print captured above. selectedPrint
                    // itself is left set.
                    val resetList = _state.value.recentPrintList.map {
                        if(it.recentPrint.id == selectedPrint.recentPrint.id) {
                            it.copy(isSelected = false)
                        } else it
                    }
                    _state.update { prev ->
                        prev.copy(recentPrintList = resetList)
                    }
                }
            }
            is RecentlyPrintedEvents.OnShowRequestDownloadLinkDialog -> {
                // Only the flag changes; the dialog relies on selectedPrint from an earlier
                // OnPrintSelected.
                _state.update { prev ->
                    prev.copy(showRequestDownloadLinkDialog = true)
                }
            }
            is RecentlyPrintedEvents.OnHideRequestDownloadLinkDialog -> {
                // Clearing selectedPrint means a later send without a new selection reads null.
                _state.update { prev ->
                    prev.copy(
                        showRequestDownloadLinkDialog = false,
                        selectedPrint = null,
                    )
                }
            }
            is RecentlyPrintedEvents.OnSendDownloadLink -> {
                // With no selection, both values become the text "null" through toString on a null
                // receiver.
                val printId = state.value.selectedPrint?.recentPrint?.id.toString()
                val type = state.value.selectedPrint?.recentPrint?.type.toString()
                _state.update { prev ->
                    prev.copy(isSendingDownloadLink = true)
                }
                viewModelScope.launch {
                    val response = sendDownloadLink(printId, type)
                    if(response.responseCode == 200) {
                        _state.update { prev ->
                            prev.copy(snackBarMessage = "A link was sent to your email address")
                        }
                    } else {
                        // Unlike the other two requests, failures here are shown raw, with no
                        // routing to products or signup.
                        val errorMessage = response.error?.detail.toString()
                        _state.update { prev ->
                            prev.copy(snackBarMessage = errorMessage)
                        }
                    }

                    // The dialog closes and the sending flag clears whatever the outcome;
                    // selectedPrint is kept.
                    _state.update { prev ->
                        prev.copy(showRequestDownloadLinkDialog = false, isSendingDownloadLink = false)
                    }

                }
            }
            is RecentlyPrintedEvents.OnClearSnackBar -> {
                // Resets the message to the same empty value the state starts with.
                _state.update { prev ->
                    prev.copy(snackBarMessage = "")
                }
            }
            is RecentlyPrintedEvents.OnRetry -> {
                // Reloads the list, which also drops all row selection flags.
                getRecent()
            }
        }
    }
}
