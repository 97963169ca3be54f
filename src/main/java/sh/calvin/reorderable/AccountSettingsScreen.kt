/*
 * Puts together the account settings screen. It resolves the view model and mirrors its state into
 * Compose. It then passes that state, a set of remembered objects and the navigation callbacks to
 * helper composables for effects, errors, the app bar and the content. The result of a password
 * change is read from the current back stack entry's saved state under "passwordChangeResult".
 */
package sh.calvin.reorderable

import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.TextFieldValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import kotlinx.coroutines.flow.MutableStateFlow
import org.quadenor.stanza.presentation.settings.accountSettings.AccountSettingsAppBarSlot
import org.quadenor.stanza.presentation.settings.accountSettings.AccountSettingsContent
import org.quadenor.stanza.presentation.settings.accountSettings.AccountSettingsViewModel
import org.quadenor.stanza.presentation.settings.accountSettings.CollectAccountSettingsEffects
import org.quadenor.stanza.presentation.settings.accountSettings.ShowAccountSettingsError
import org.quadenor.stanza.presentation.settings.accountSettings.ShowPasswordChangeResult

/**
 * The account: name (tap to rename), e-mail, sign out, change password, subscription and delete.
 * After sign-out or deletion onNavigateToSignIn leaves for the auth screens; a password changed
 * on the next screen comes back as "passwordChangeResult" and shows a snackbar.
 */
@Composable
fun AccountSettingsScreen(
    model: AccountSettingsViewModel? = null,
    onNavigateToSignIn: () -> Unit,
    onChangePassword: () -> Unit,
    onSubscription: () -> Unit,
    navController: NavController,
    onBack: () -> Unit,
) {
    // When model is null, Hilt supplies the view model; a non-null model is used as given.
    val viewModel = model ?: hiltViewModel()
    // State starts from the flow's current value, so the first frame already has data. The effect
    // keyed on viewModel then copies each emission, and a different view model instance restarts
    // the collection.
    val state = remember { mutableStateOf(viewModel.state.value) }
    LaunchedEffect(viewModel) { viewModel.state.collect { state.value = it } }
    val snackbarHostState = remember { SnackbarHostState() }
    val focusRequester = remember { FocusRequester() }
    // The rename text lives here rather than in the view model. It starts empty and is lost when
    // the screen leaves composition.
    val textState = remember { mutableStateOf(TextFieldValue("")) }
    // With no current back stack entry, a constant false flow stands in. False is also the default
    // until the key is set, so no snackbar shows in either case.
    val passwordChangeResult = (navController.currentBackStackEntry?.savedStateHandle
        ?.getStateFlow("passwordChangeResult", false) ?: MutableStateFlow(false)).collectAsState()

    // The effect and message helpers run before Scaffold on each composition. They share
    // snackbarHostState with the Scaffold's SnackbarHost, so the messages they post appear there.
    CollectAccountSettingsEffects(viewModel, onNavigateToSignIn)
    ShowAccountSettingsError(snackbarHostState, viewModel, state)
    ShowPasswordChangeResult(passwordChangeResult.value, snackbarHostState, navController)

    // The slot lambdas come from helper functions. Content receives the remembered scroll state,
    // coroutine scope, focus requester and text state, so all of these survive recomposition.
    Scaffold(
        topBar = AccountSettingsAppBarSlot(onBack),
        snackbarHost = { SnackbarHost(snackbarHostState) },
        content = AccountSettingsContent(
            rememberScrollState(), onChangePassword, onSubscription, state, viewModel, rememberCoroutineScope(),
            focusRequester, textState, onNavigateToSignIn, LocalContext.current
        )
    )
}
