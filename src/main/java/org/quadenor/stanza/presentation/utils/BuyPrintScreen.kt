package org.quadenor.stanza.presentation.utils

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.hilt.navigation.compose.hiltViewModel
import org.quadenor.stanza.R
import org.quadenor.stanza.presentation.settings.buyPrints.purchasePrint
import org.quadenor.stanza.presentation.publicComposables.LoadingBox
import org.quadenor.stanza.presentation.settings.buyPrints.BuyPrintsEvents
import org.quadenor.stanza.presentation.settings.buyPrints.BuyPrintsViewModel
import org.quadenor.stanza.presentation.ui.theme.RobotoSlab

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BuyPrintScreen(
    modifier: Modifier = Modifier,
    model: BuyPrintsViewModel = hiltViewModel(),
    onNavigate: (String) -> Unit,
    onBack: () -> Unit
) {
    val state by model.state.collectAsState()

    val context = LocalContext.current
    val activity = context.findActivity()


    val snackbarHostState = remember { SnackbarHostState() }
    var showDialog by remember { mutableStateOf(false) }
    var showConfirmation by remember { mutableStateOf(false) }

    // showSnackbar suspends until the snackbar leaves the screen, so SnackBarShown is sent only
    // after the user has seen it. The effect restarts only when the message value changes, so the
    // view model has to clear it before the same text can be shown twice.
    LaunchedEffect(state.snackBarMessage) {
        if (state.snackBarMessage.isNotEmpty()) {
            snackbarHostState.showSnackbar(message = state.snackBarMessage)
            model.onEvent(BuyPrintsEvents.OnClearSnackBar)
        }
    }

    // This is keyed on the model, so collection runs for the life of this view model instance and
    // is not restarted by recomposition.
    LaunchedEffect(model) {
        model.buyPrintsInvalidCredChannel.collect { route ->
            onNavigate(route)
        }
    }

    // The colour is ARGB with alpha 0x33, about 20% opacity, so it is a faint black over dark
    // themes and a faint white over light ones.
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
        AnimatedVisibility(
            visible = state.isLoading
        ) {
            LoadingBox()
        }

        // The four AnimatedVisibility blocks are checked independently, so more than one can be
        // shown at once. For example, the loading box and the empty-list message both show while
        // loading with an empty list.
        AnimatedVisibility(
            visible = state.message.isNotEmpty(),
        ) {
            ErrorBox(
                error = state.message,
                onRetry = {
                    model.onEvent(BuyPrintsEvents.OnRetry)
                }
            )
        }

        AnimatedVisibility(
            visible = state.products.isEmpty()
        ) {
            Column(
                modifier = Modifier
                    .padding(innerPadding)
            ) {
                Column(
                    modifier = Modifier
                        .padding(16.dp)
                ) {
                    Text(
                        text = "There are currently no prints available at this time.",
                        fontSize = 20.sp
                    )

                    Button(
                        modifier = Modifier
                            .fillMaxWidth(),
                        onClick = {
                            model.onEvent(BuyPrintsEvents.OnRetry)
                        },
                        shape = ButtonDefaults.shape,
                        colors = ButtonDefaults.buttonColors(
                            containerColor = MaterialTheme.colorScheme.primary
                        )
                    ) {
                        Row(
                            modifier = Modifier
                                .padding(8.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = "Refresh Prints",
                                fontFamily = RobotoSlab,
                                fontSize = 18.sp
                            )
                            Spacer(modifier = Modifier.weight(1f))

                            AnimatedVisibility(
                                visible = state.isLoading
                            ) {
                                CircularProgressIndicator(
                                    modifier = Modifier
                                        .padding(end = 8.dp)
                                        .size(16.dp),
                                    strokeWidth = 2.dp,
                                    color = MaterialTheme.colorScheme.onPrimary
                                )
                            }
                        }
                    }
                }
            }
        }

        AnimatedVisibility(
            visible = state.products.isNotEmpty()
        ) {
            LazyVerticalStaggeredGrid(
                modifier = modifier
                    .padding(innerPadding)
                    .background(backgroundColor)
                    .fillMaxSize(),
                columns = StaggeredGridCells.Fixed(2),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalItemSpacing = 8.dp
            ) {
                // The first grid cell is always the fonts info card, and the prints follow it. The
                // card only opens showDialog.
                item {
                    Card(
                        modifier = Modifier
                            .aspectRatio(0.7f)
                            .clickable {
                                showDialog = true
                            }
                            .padding(16.dp),
                        shape = CardDefaults.shape,
                        colors = CardDefaults.cardColors(
                            containerColor = MaterialTheme.colorScheme.surfaceContainer
                        ),
                    ) {
                        Column(
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(16.dp),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Text(
                                text = "Fonts also\navailable",
                                textAlign = TextAlign.Center,
                                fontSize = 32.sp
                            )
                        }
                    }
                }

                // Tapping a card sends the purchase request with the host activity found by
                // findActivity, not with the raw LocalContext.
                items(state.products) { item ->
                    PrintCard(
                        modifier = Modifier,
                        onClick = {
                            purchasePrint(model, activity, item)
                        },
                        print = item
                    )
                }
            }
        }

        if (showDialog) {
            Dialog(
                onDismissRequest = { showDialog = false }
            ) {
                // Tapping anywhere on the card closes the dialog, as does the dialog's own dismiss
                // request.
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { showDialog = false },
                    shape = CardDefaults.shape,
                    colors = CardDefaults.cardColors(
                        containerColor = MaterialTheme.colorScheme.surfaceContainer
                    )
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(16.dp)
                            .verticalScroll(rememberScrollState()),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Spacer(Modifier.height(8.dp))
                        Text(
                            text = "There are many font choices that can be " +
                                    "selected within Songbook and thus " +
                                    "prints (and your digital music) come in " +
                                    "two version - english and non-english. " +
                                    "As we're able to add support for popular " +
                                    "global languages, you will be able to " +
                                    "choose between these various options. Do " +
                                    "note, any font you choose will be " +
                                    "compatible with your base order. " +
                                    "Additional formats can be added right " +
                                    "within the app for online viewing",
                            textAlign = TextAlign.Center
                        )
                        Spacer(Modifier.height(8.dp))
                    }
                }
            }
        }

        if (showConfirmation) {
            Dialog(
                onDismissRequest = { showConfirmation = false }
            ) {
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onNavigate("my_library") },
                    shape = CardDefaults.shape,
                    colors = CardDefaults.cardColors(
                        containerColor = MaterialTheme.colorScheme.surfaceContainer
                    )
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(16.dp)
                            .verticalScroll(rememberScrollState()),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Spacer(Modifier.height(8.dp))

                        Text(
                            text = "Thank you for purchasing! A Songbook " +
                                    "Musician will be prepared to distribute " +
                                    "your order to the digital marketplace " +
                                    "within 24 hours from time of purchase. " +
                                    "Thank you for supporting Songbook!",
                            textAlign = TextAlign.Center
                        )

                        Spacer(Modifier.height(8.dp))

                        Text(
                            text = "Please sync your account, close the app and relaunch.",
                            textAlign = TextAlign.Center
                        )

                        Spacer(Modifier.height(8.dp))
                    }
                }
            }
        }
    }
}
