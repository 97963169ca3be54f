/*
 * Shows the prints store driven by BuyPrintsViewModel. The screen collects the model's state flow
 * and redraws from it, while two launched effects turn one-off signals into UI actions: a snackbar
 * message that is reported back as shown, and a navigation effect that calls onNavigate. The top
 * bar and its back icon both call onBack. The body stacks independent animated blocks for loading,
 * an error with retry, an empty list with a refresh button, and a two-column grid of prints whose
 * taps send BuyProduct to the model. Two local flags, kept only in remember, decide whether the
 * fonts dialog and the purchase confirmation dialog are shown.
 */
package org.quadenor.stanza.presentation.utils


/**
 * The default model comes from hiltViewModel, so it is shared with anything else that asks for it
 * from the same ViewModelStoreOwner, such as the current navigation entry.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BuyPrintScreen(
    modifier: Modifier = Modifier,
    model: BuyPrintsViewModel = hiltViewModel(),
    onNavigate: () -> Unit,
    onBack: () -> Unit
) {
    // The by delegate turns the collected StateFlow into a plain value, so every field read below
    // sees the latest state, and this function recomposes when that state changes.
    val state by model.state.collectAsState()

    val context = LocalContext.current
    // The activity is resolved again on each recomposition and is read only by the print cards'
    // click handler, which sends it with the purchase request.
    val activity = context.findActivity()


    // The host and both dialog flags live in remember, not rememberSaveable, so they survive
    // recomposition but reset when the activity is recreated, which closes any open dialog.
    val snackbarHostState = remember { SnackbarHostState() }
    var showDialog by remember { mutableStateOf(false) }
    var showConfirmation by remember { mutableStateOf(false) }

    // showSnackbar suspends until the snackbar leaves the screen, so SnackBarShown is sent only
    // after the user has seen it. The effect restarts only when the message value changes, so the
    // view model has to clear it before the same text can be shown twice.
    LaunchedEffect(state.snackBarMessage) {
        // A null message means there is nothing to show. The effect still reruns when the message
        // is cleared to null, but then it does nothing.
        state.snackBarMessage?.let { message ->
            snackbarHostState.showSnackbar(message = message)
            model.onEvent(BuyPrintsEvents.SnackBarShown)
        }
    }

    // This is keyed on the model, so collection runs for the life of this view model instance and
    // is not restarted by recomposition.
    LaunchedEffect(model) {
        // collect suspends for as long as the effect lives and is cancelled when the screen leaves
        // composition, so this collector handles no effects after that point.
        model.buyPrintsEffects.collect {
            when (it) {
                is BuyPrintsEffects.NavigateToMyLibrary -> {
                    // NavigateToMyLibrary is the only case handled here, and it maps straight to
                    // the onNavigate callback with no arguments.
                    onNavigate()
                }
            }
        }
    }

    // The colour is ARGB with alpha 0x33, about 20% opacity, so it is a faint black over dark
    // themes and a faint white over light ones.
    val backgroundColor = if (isSystemInDarkTheme()) {
        Color(0x33000000)
    } else {
        Color(0x33FFFFFF)
    }

    // The content lambda receives innerPadding for the top bar area. Only the empty-list and grid
    // blocks below apply it.
    Scaffold(
        topBar = {
            TopAppBar(
                modifier = Modifier
                    .clickable {
                        // The whole app bar is clickable, so a tap on the title goes back just as
                        // a tap on the icon does.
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
                                // The 16.dp padding comes before clickable in the chain, so the
                                // icon's own tap area excludes that padding. Taps on the padding
                                // still land inside the bar's clickable.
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
            // AnimatedVisibility animates this block in and out with its default fade and size
            // transitions instead of removing it at once when isLoading flips.
            LoadingBox()
        }

        // The four AnimatedVisibility blocks are checked independently, so more than one can be
        // shown at once. For example, the loading box and the empty-list message both show while
        // loading with an empty list.
        AnimatedVisibility(
            visible = state.songError.isNotEmpty(),
        ) {
            // Retry sends Refresh, the same event the empty-list button sends. The error box stays
            // until the model's state gives an empty songError.
            ErrorBox(
                error = state.songError,
                onRetry = {
                    model.onEvent(BuyPrintsEvents.Refresh)
                }
            )
        }

        AnimatedVisibility(
            visible = state.songList.isEmpty()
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

                    // The button has no enabled flag, so a refresh in progress is shown only by
                    // the spinner inside it, which is driven by isRefreshingPrints.
                    Button(
                        modifier = Modifier
                            .fillMaxWidth(),
                        onClick = {
                            model.onEvent(BuyPrintsEvents.Refresh)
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
                            // The weighted spacer takes the row's spare width, which places the
                            // spinner at the far end after the label.
                            Spacer(modifier = Modifier.weight(1f))

                            // The spinner follows isRefreshingPrints rather than isLoading, so a
                            // refresh can show it without the full loading box.
                            AnimatedVisibility(
                                visible = state.isRefreshingPrints
                            ) {
                                // onPrimary keeps the small spinner visible against the button's
                                // primary container colour.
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
            visible = state.songList.isNotEmpty()
        ) {
            // The screen's modifier parameter is applied only to this grid. With two fixed
            // columns, the staggered grid puts each item in the column that currently ends higher,
            // so cards of different heights interleave.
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
                    // aspectRatio(0.7f) sizes the whole modified box, margin included, at height =
                    // width / 0.7. A 140.dp cell is therefore 200.dp tall, and the visible card
                    // inside the 16.dp padding is 108 by 168.dp. Because padding follows
                    // clickable, that margin can be tapped too.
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
                            // The explicit newline forces the break into two lines whatever the
                            // cell width.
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
                items(state.songList) { item ->
                    PrintCard(
                        modifier = Modifier,
                        onClick = {
                            model.onEvent(BuyPrintsEvents.BuyProduct(item, activity!!))
                        },
                        print = item
                    )
                }
            }
        }

        // The dialog exists only while showDialog is true. Setting it to false from either handler
        // below removes it from composition.
        if (showDialog) {
            // With its default properties, Dialog calls onDismissRequest on a back press or on a
            // tap outside the card.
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
                    // verticalScroll lets the long notice scroll inside the dialog when it is
                    // taller than the window allows.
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

        // Unlike the fonts dialog, tapping this card calls onNavigate and leaves showConfirmation
        // unchanged. Only the dialog's dismiss request sets it back to false.
        if (showConfirmation) {
            Dialog(
                onDismissRequest = { showConfirmation = false }
            ) {
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onNavigate() },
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
