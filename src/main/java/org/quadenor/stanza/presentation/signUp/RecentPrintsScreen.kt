/*
 * Builds the Recent Prints screen from RecentPrintViewModel. It collects the state and runs three
 * LaunchedEffect blocks for navigation routes, print selection and snackbar messages. The layout
 * is a Scaffold with a top bar, a snackbar host and a lazy list. The list starts with an intro
 * item, then a loading or empty item depending on state, then one row per recent print. A
 * download-link dialog is drawn over the scaffold whenever the state asks for one. Its dismiss and
 * confirm go through RecentPrintsEventCallback with codes 0 and 4.
 */
package org.quadenor.stanza.presentation.signUp

import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import org.quadenor.stanza.presentation.publicComposables.TopNavBar
import org.quadenor.stanza.presentation.settings.recentPrints.RecentlyPrintedEvents
import org.quadenor.stanza.presentation.settings.recentPrints.RecentPrintsEventCallback
import org.quadenor.stanza.presentation.settings.recentPrints.RecentPrintsListItem
import org.quadenor.stanza.presentation.settings.recentPrints.RecentPrintsPrintSelectedCollector
import org.quadenor.stanza.presentation.settings.recentPrints.recentPrintsIntro
import org.quadenor.stanza.presentation.settings.recentPrints.recentPrintsLoading
import org.quadenor.stanza.presentation.settings.recentPrints.noRecentPrints
import org.quadenor.stanza.presentation.settings.recentPrints.yesLabel
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.TextButton
import androidx.compose.material3.Text
import org.quadenor.stanza.presentation.settings.recentPrints.RecentPrintViewModel

/**
 * The default hiltViewModel() resolves the model from the current ViewModelStoreOwner. Callers may
 * pass their own instance instead.
 */
@Composable
fun RecentPrintsScreen(
    model: RecentPrintViewModel = hiltViewModel(),
    onNavBack: () -> Unit,
    onNavigate: (String) -> Unit,
) {
    val state = model.state.collectAsState()
    val context = LocalContext.current
    // Remembered so the host and any snackbar it is showing survive recomposition.
    val snackBarHostState: SnackbarHostState = remember { SnackbarHostState() }
    // Alpha 0x33 is 51/255, about 20%, layered over the theme background.
    val backgroundColor = if (isSystemInDarkTheme()) {
        Color(0x33000000)
    } else {
        Color(0x33FFFFFF)
    }

    // Navigation and toasts each get their own collector keyed on the model. Both run for as long
    // as the screen stays composed.
    LaunchedEffect(model) {
        // Each route from the channel is handed to onNavigate unchanged, in the order it arrives.
        model.recentlyPrintedInvalidCredentialsChannel.collect { route ->
            onNavigate(route)
        }
    }

    LaunchedEffect(model) {
        // Built with this composition's context and run inside the effect, so its work lasts only
        // as long as this model key.
        RecentPrintsPrintSelectedCollector(context, model)()
    }

    // Keyed on the message. After the bar goes away, ClearSnackBar resets the message, so the same
    // text can show again later.
    LaunchedEffect(state.value.snackBarMessage) {
        // An empty message means there is nothing to show. This also covers the rerun that follows
        // the clear event.
        if (state.value.snackBarMessage.isNotEmpty()) {
            // showSnackbar suspends until the bar is dismissed or times out, so the clear event is
            // sent only afterwards. If the message changes while a bar is showing, the effect
            // restarts and cancels this coroutine before the clear is sent.
            snackBarHostState.showSnackbar(
                message = state.value.snackBarMessage,
                duration = SnackbarDuration.Short
            )

            model.onEvent(RecentlyPrintedEvents.OnClearSnackBar)
        }
    }

    // paddingValues from the Scaffold keep the list clear of the top bar.
    Scaffold(
        topBar = {
            TopNavBar(
                title = "Recent Prints"
                , isMainActivity = false
                , onNavFromTopBar = onNavBack
            )
        }
        , snackbarHost = {
            SnackbarHost(hostState = snackBarHostState) { snackBarData ->
                Snackbar(
                    snackBarData
                    , containerColor = MaterialTheme.colorScheme.primaryContainer
                    , contentColor = MaterialTheme.colorScheme.onPrimaryContainer
                )
            }
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(backgroundColor)
                .padding(paddingValues)
        ) {
            // The enclosing Column paints the tint before applying paddingValues, so the tint also
            // covers the area behind the top bar.
            LazyColumn(
                modifier = Modifier.fillMaxSize()
            ) {
                // The intro item is always first, even while loading or when the list is empty.
                item(content = recentPrintsIntro)
                // While loading, the loading item appears above any prints already held in state.
                if (state.value.isLoading) item(content = recentPrintsLoading)
                // The empty item needs both a finished load and an empty list, so it never shows
                // at the same time as the loading item.
                if (!state.value.isLoading && state.value.recentPrintList.isEmpty()) item(content = noRecentPrints)
                // Rows have no key, so they are identified by position. Each row receives the
                // whole list and its index.
                items(state.value.recentPrintList.size) { index ->
                    RecentPrintsListItem(state.value.recentPrintList, model, backgroundColor, index)
                }
            }
        }
    }
    // The dialog is composed after the Scaffold, so it is drawn above it.
    if (state.value.showRequestDownloadLinkDialog) {
        // Dismissing sends code 0. Confirm sends code 4 and is disabled while
        // isSendingDownloadLink is true, so taps during a pending request send nothing.
        AlertDialog(
            onDismissRequest = RecentPrintsEventCallback(model, 0),
            title = { Text("Request a download link?") },
            confirmButton = {
                TextButton(onClick = RecentPrintsEventCallback(model, 4), enabled = !state.value.isSendingDownloadLink, content = yesLabel)
            }
        )
    }
}
