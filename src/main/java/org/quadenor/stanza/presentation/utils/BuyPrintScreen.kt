/*
 * Shows the buy-prints screen: a top bar with a centered title and a back arrow, a snackbar host,
 * and a body drawn by BuyPrintsContent. The view model's state is read as a Compose State and
 * handed on with the view model, two remembered open/closed flags, the host Activity and the
 * Context. Two effects run alongside the layout. One runs the snackbar helper whenever the state's
 * message changes, and the other passes each route sent on the view model's invalid-credentials
 * channel to onNavigate.
 */
package org.quadenor.stanza.presentation.utils

import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import org.quadenor.stanza.R
import org.quadenor.stanza.presentation.settings.buyPrints.BuyPrintsContent
import org.quadenor.stanza.presentation.settings.buyPrints.BuyPrintsViewModel
import org.quadenor.stanza.presentation.settings.buyPrints.showSnackbarThenClear

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BuyPrintScreen(
    modifier: Modifier = Modifier,
    model: BuyPrintsViewModel = hiltViewModel(),
    onNavigate: (String) -> Unit,
    onBack: () -> Unit
) {
    // Kept as a State object rather than its value, so the snackbar helper and the content can
    // read its current value themselves.
    val state = model.state.collectAsState()

    val context = LocalContext.current
    // Null when the Context wrapper chain holds no Activity; it is passed on to the content as is.
    val activity = context.findActivity()


    val snackbarHostState = remember { SnackbarHostState() }
    // Both flags are remembered here and handed to the content as MutableState, so the content can
    // change them and the values survive recomposition of this screen.
    val sheetOpen = remember { mutableStateOf(false) }
    val printsOnBetaOpen = remember { mutableStateOf(false) }

    // Keyed on the message, so it runs on first composition and again each time the message value
    // changes; the same value set twice in a row does not run it again.
    LaunchedEffect(state.value.snackBarMessage) {
        showSnackbarThenClear(snackbarHostState, model, state)
    }

    // Keyed on the view model, so the channel is collected once for as long as this screen stays
    // composed, and each route received goes straight to onNavigate.
    LaunchedEffect(model) {
        model.buyPrintsInvalidCredChannel.collect { route ->
            onNavigate(route)
        }
    }

    // An alpha of 0x33 is about 20% opacity: a faint dark tint in dark theme and a faint light one
    // otherwise, used by the content as its background.
    val backgroundColor = if (isSystemInDarkTheme()) {
        Color(0x33000000)
    } else {
        Color(0x33FFFFFF)
    }

    Scaffold(
        topBar = {
            TopAppBar(
                modifier = Modifier
                    .clickable {
                        // The whole app bar, title included, calls onBack when tapped, not only
                        // the arrow icon.
                        onBack()
                    },
                title = {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(end = 6.dp)
                    ) {
                        Text(
                            text = "BUY PRINTS",
                            textAlign = TextAlign.Center,
                            modifier = Modifier
                                .align(Alignment.Center)
                        )
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.background,
                    titleContentColor = MaterialTheme.colorScheme.onBackground
                ),
                navigationIcon = {
                    Icon(
                        painter = painterResource(id = R.drawable.baseline_arrow_back_24),
                        contentDescription = "Back",
                        tint = MaterialTheme.colorScheme.onBackground,
                        modifier = Modifier
                            .padding(16.dp)
                            .clickable {
                                onBack()
                            }
                    )
                }
            )
        },
        snackbarHost = {
            SnackbarHost(hostState = snackbarHostState)
        }

    ) { innerPadding ->
        BuyPrintsContent(innerPadding, sheetOpen, printsOnBetaOpen, state, model, backgroundColor, activity, modifier, context)
    }
}
