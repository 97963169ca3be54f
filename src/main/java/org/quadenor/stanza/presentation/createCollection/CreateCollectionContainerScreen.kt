/*
 * Hosts the create-collection flow in a Scaffold whose top bar changes with the pager's current
 * page, reading uiState from the view model's state. Four effects run beside the UI:
 * collectSuccess feeds onCollectionCreated, observeInvalidCredentials feeds onNavigate,
 * collectPageChanges ties pagerState to the model, and showSnackBarError runs whenever
 * snackBarError changes. The system back gesture and the top-bar back icon both use
 * ScrollBackLauncher with the same pager, scope and navigateBack. Page 3 adds the save action and
 * the search bar, and CreateCollectionPagerContent builds the pager body.
 */
package org.quadenor.stanza.presentation.createCollection

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.hilt.navigation.compose.hiltViewModel
import org.quadenor.NoArgCallback
import org.quadenor.stanza.CollectionCallback
import org.quadenor.stanza.NavigateBackCallback
import sh.calvin.reorderable.CreateCollectionSearchBar

/**
 * The create-collection screen: a four-page pager (name, cover, visibility, songs) under a top bar
 * with back (one page back, or leave on the first page) and, on the songs page, the song search
 * and the save action. A saved collection's id goes to onCollectionCreated; credential and
 * subscription redirects go to onNavigate.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CreateCollectionContainerScreen(
    model: CreateCollectionViewModel = hiltViewModel(),
    onCollectionCreated: CollectionCallback,
    navigateBack: NavigateBackCallback,
    viewSong: CollectionCallback,
    onNavigate: CollectionCallback,
    onNavigateToMoveAndCrop: NavigateBackCallback,
) {
    // collectAsState subscribes to the model's state, so every read of uiState.value below
    // recomposes when that state changes.
    val uiState = model.state.collectAsState()
    // The pager state is remembered, so the current page survives recomposition; page index 3 is
    // read below as the songs page.
    val pagerState = rememberPagerState(pageCount = CreateCollectionPageCount)
    // Coroutines launched in this scope are cancelled when the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // This may be null when no keyboard controller is available, hence the safe call in onEnter.
    val keyboardController = LocalSoftwareKeyboardController.current
    // This is remembered so the same host keeps showing a snackbar across recompositions.
    val snackbarHostState = remember { SnackbarHostState() }

    // Keyed on model, these two effects run once per view-model instance and restart only if a
    // different model is supplied.
    LaunchedEffect(model) { collectSuccess(model, onCollectionCreated) }
    LaunchedEffect(model) { observeInvalidCredentials(model, onNavigate) }
    // pagerState is remembered, so this effect starts once for the screen's life.
    LaunchedEffect(pagerState) { collectPageChanges(pagerState, model) }
    // The effect is keyed on the error value: a new error cancels the previous run and starts
    // again, while setting the same value again does not retrigger it.
    LaunchedEffect(uiState.value.snackBarError) { showSnackBarError(snackbarHostState, model, uiState) }
    // This intercepts the system back gesture; the top-bar icon below uses the same launcher class
    // with a different first argument.
    BackHandler(onBack = ScrollBackLauncher(0, coroutineScope, pagerState, navigateBack))

    Scaffold(
        topBar = {
            Column {
                CenterAlignedTopAppBar(
                    title = {},
                    navigationIcon = {
                        IconButton(onClick = ScrollBackLauncher(1, coroutineScope, pagerState, navigateBack)) {
                            CreateCollectionTopBarIcons.backIcon()
                        }
                    },
                    actions = {
                        if (pagerState.currentPage == 3) {
                            // The button is disabled while uiState.saving is true, so save can't
                            // be tapped again until the model clears the flag.
                            IconButton(onClick = { NoArgCallback(4, model)() }, enabled = !uiState.value.saving) {
                                CreateCollectionTopBarIcons.saveIcon()
                            }
                        }
                    }
                )
                // The search bar shows only on page 3; shouldOpen and selected both follow
                // uiState.searching.
                if (pagerState.currentPage == 3) {
                    CreateCollectionSearchBar(
                        modifier = Modifier.fillMaxWidth(),
                        value = uiState.value.searchQuery,
                        onChange = SearchEventHandler(0, model),
                        onEnter = { keyboardController?.hide() },
                        shouldOpen = uiState.value.searching,
                        onFocus = SearchEventHandler(1, model),
                        selected = uiState.value.searching
                    )
                }
                // The bar shows under the top bar for as long as saving is true, in step with the
                // disabled save button.
                if (uiState.value.saving) LinearProgressIndicator(Modifier.fillMaxWidth())
            }
        },
        snackbarHost = { SnackbarHost(snackbarHostState) }
    ) { innerPadding ->
        CreateCollectionPagerContent(
            PaddingValues(), pagerState, model, onNavigateToMoveAndCrop, viewSong, uiState, keyboardController, coroutineScope
        )(innerPadding)
    }
}
