package org.quadenor.stanza.presentation.signUp

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.hilt.navigation.compose.hiltViewModel
import android.app.Activity

/**
 * The sign-up route: the form of SignUpForm bound to SignUpViewModel. After a login the view model
 * hands the user id on to RevenueCat and then a destination ("products" or "home") to onNavigate;
 * onSignIn opens the sign-in screen. A server switch closes the app, since the server is chosen
 * at start.
 */
@Composable
fun SignUpScreen(
    onNavigate: (String) -> Unit,
    onSignIn: () -> Unit,
    model: SignUpViewModel = hiltViewModel(),
) {
    val state by model.state.collectAsState()
    val context = LocalContext.current
    val activity = context as? Activity
    val snackbarHostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()
    val focusRequesters = remember { List(3) { FocusRequester() } }

    LaunchedEffect(model) { SignUpEmailVerificationEffect(model, activity, onNavigate).run() }
    LaunchedEffect(model) { model.closeApp.collect { activity?.finishAffinity() } }
    LaunchedEffect(state.snackbarMessage) { SignUpSnackbarEffect(state, snackbarHostState, model::onEvent).run() }

    val scrollState = rememberScrollState()
    val keyboardController = LocalSoftwareKeyboardController.current
    // SignUpForm is called directly: Compose cannot call a composable through a class's function type.
    Scaffold(snackbarHost = { SnackbarHost(snackbarHostState) }) { paddingValues ->
        SignUpForm(
            WindowInsets.statusBars.asPaddingValues(), scrollState, state, focusRequesters[0], model::onEvent,
            focusRequesters[1], focusRequesters[2], keyboardController, context, scope, scope, onSignIn
        ).invoke(paddingValues)
    }
}
