/*
 * Lays out the sign-in form and binds every input to SignInViewModel through onEvent. Fields send
 * change events, and buttons send SignInEventAction objects built from an integer and onEvent; the
 * integer picks the event, and the Log In button and the keyboard's Done share code 1. Two keyed
 * effects run the view model's sign-in collector, which receives the navigation callback, and show
 * snackbars whenever the message changes. The forgot-password sheet, finish-reset sheet,
 * not-verified dialog and restore dialogs are composed inside the Scaffold and appear only while
 * their state flags are set.
 */
package sh.calvin.reorderable

import android.app.Activity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.credentials.CredentialManager
import androidx.hilt.navigation.compose.hiltViewModel
import kotlinx.coroutines.launch
import org.quadenor.stanza.presentation.publicComposables.PrimaryFilledButton
import org.quadenor.stanza.presentation.publicComposables.StanzaTextField
import org.quadenor.stanza.presentation.publicComposables.SubscriptionSuccessfulDialog
import org.quadenor.stanza.presentation.signIn.FinishPasswordResetSheetContent
import org.quadenor.stanza.presentation.signIn.SignInEventAction
import org.quadenor.stanza.presentation.signIn.SignInEvents
import org.quadenor.stanza.presentation.signIn.SignInSemanticsLambda
import org.quadenor.stanza.presentation.signIn.SignInSnackbarHost
import org.quadenor.stanza.presentation.signIn.SignInSheetContent
import org.quadenor.stanza.presentation.signIn.SignInViewModel
import org.quadenor.stanza.presentation.signIn.collectSignIn
import org.quadenor.stanza.presentation.signIn.requestGoogleLogin
import org.quadenor.stanza.presentation.signIn.showSignInSnackbar
import org.quadenor.stanza.presentation.signUp.RestoreSubscriptionDialog
import org.quadenor.stanza.presentation.signUp.googleIdRequest
import org.quadenor.stanza.presentation.ui.theme.RobotoSlab
import org.quadenor.stanza.presentation.utils.GoogleSignUpButton

/**
 * The sign-in route: e-mail and password, Google, the forgot-password sheets, the not-verified
 * dialog and the restore dialogs, bound to SignInViewModel. After a login the user id goes to
 * RevenueCat, and the destination the view model decides ("home" or "products") goes to
 * onSignedInSuccessful. onBack returns to sign up.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SignInScreen(
    onSignedInSuccessful: (String) -> Unit,
    onBack: () -> Unit,
    model: SignInViewModel = hiltViewModel(),
) {
    val state by model.state.collectAsState()
    // This is a bound method reference, so every child, action and effect below sends events to
    // the same model instance.
    val onEvent: (SignInEvents) -> Unit = model::onEvent
    val context = LocalContext.current
    // Coroutines launched in this scope are cancelled when the screen leaves composition, which
    // also cancels a Google credential request that is still pending.
    val scope = rememberCoroutineScope()
    // Remembered so the snackbar queue survives recomposition; a new host on each pass would drop
    // a snackbar that is showing.
    val snackbarHostState = remember { SnackbarHostState() }

    // Keyed on the model, so the collector runs once per view model. It gets a possibly null
    // activity and the navigation callback that the destination is sent to.
    LaunchedEffect(model) { model.collectSignIn(context as? Activity, onSignedInSuccessful) }
    // Because the effect is keyed on the message text, it reruns only when the text changes. The
    // same message sent twice in a row does not start it again unless the text changes in between.
    LaunchedEffect(state.snackbarMessage) { showSignInSnackbar(state, snackbarHostState, onEvent) }

    Scaffold(snackbarHost = { SignInSnackbarHost(snackbarHostState) }) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize()
                .padding(horizontal = 24.dp)
                .verticalScroll(rememberScrollState()),
        ) {
            Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                Spacer(modifier = Modifier.height(48.dp))
                Text(text = "Stanza", fontFamily = RobotoSlab, fontSize = 40.sp, fontWeight = FontWeight.Bold, color = MaterialTheme.colorScheme.primary)
                Spacer(modifier = Modifier.height(24.dp))
                Text(text = "The Gospel Sheet Music App", fontFamily = RobotoSlab, fontSize = 20.sp, textAlign = TextAlign.Center, modifier = Modifier.fillMaxWidth())
            }
            Spacer(modifier = Modifier.height(36.dp))
            // As on sign up, the header is also the general error slot.
            Text(
                text = state.generalError.ifEmpty { "Log in" },
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                color = if (state.generalError.isEmpty()) MaterialTheme.colorScheme.onSurface else MaterialTheme.colorScheme.error,
            )
            Spacer(modifier = Modifier.height(12.dp))
            // The email and password fields send each change to the view model. Their error
            // strings come back through the state, so the fields show whatever errors the view
            // model sets.
            StanzaTextField(
                label = "Email",
                value = state.email,
                onValueChange = { onEvent(SignInEvents.OnEmailChanged(it)) },
                errorString = state.emailError,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next),
            )
            Spacer(modifier = Modifier.height(12.dp))
            StanzaTextField(
                label = "Password",
                value = state.password,
                onValueChange = { onEvent(SignInEvents.OnPasswordChanged(it)) },
                errorString = state.passwordError,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = { SignInEventAction(1, onEvent)() }),
                showPassword = state.showPassword,
                onTogglePasswordVisibility = SignInEventAction(0, onEvent),
            )
            Spacer(modifier = Modifier.height(20.dp))
            // enabled follows isButtonActive and loading follows isLoading, so the view model
            // alone decides when a tap is allowed and when the button spins.
            PrimaryFilledButton(
                text = "Log In",
                onClick = SignInEventAction(1, onEvent),
                enabled = state.isButtonActive,
                loading = state.isLoading,
                testTag = "Log In Button",
            )
            Spacer(modifier = Modifier.height(16.dp))
            // A clickable Text is used in place of a button. Its semantics come from a shared
            // object so that tests can find it.
            Text(
                text = "Forgot Password",
                color = MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.Bold,
                fontSize = 14.sp,
                modifier = Modifier
                    .clickable(onClick = SignInEventAction(-1, onEvent))
                    .semantics(properties = SignInSemanticsLambda.forgotPasswordButton)
            )
            Spacer(modifier = Modifier.height(24.dp))
            // The loading toggle is sent before the request so the button shows progress right
            // away. A new CredentialManager is created on each tap, and the request runs in the
            // composition scope with onEvent handed along.
            GoogleSignUpButton(
                text = "Sign In with Google",
                isDarkTheme = isSystemInDarkTheme(),
                onClick = {
                    onEvent(SignInEvents.OnToggleGoogleLoading)
                    scope.launch { requestGoogleLogin(CredentialManager.create(context), context, googleIdRequest(), onEvent) }
                }
            )
            Spacer(modifier = Modifier.height(24.dp))
            // Sign Up calls onBack rather than navigating forward, so this screen expects to sit
            // on top of the sign-up screen.
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center) {
                Text(text = "Don't have an account?", fontSize = 14.sp, fontWeight = FontWeight.Bold, color = MaterialTheme.colorScheme.outline)
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = "Sign Up",
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    color = MaterialTheme.colorScheme.primary,
                    modifier = Modifier.clickable(onClick = onBack).semantics(properties = SignInSemanticsLambda.signUpInstead)
                )
            }
            Spacer(modifier = Modifier.height(48.dp))
        }

        // Each sheet is composed only while its flag is true, so closing it means the dismiss
        // action must clear that flag in the state. SignInSheetContent returns a function that is
        // called with the sheet's column scope; the same builder also fills the not-verified
        // dialog, and the third argument chooses which content it builds.
        if (state.isForgotPasswordSheetOpen) {
            ModalBottomSheet(
                onDismissRequest = SignInEventAction(2, onEvent),
                modifier = Modifier.semantics(properties = SignInSemanticsLambda.forgotPasswordSheet)
            ) { SignInSheetContent(state, onEvent, 0)(this) }
        }
        // This sheet depends on isCodeSent alone. Nothing here keeps it exclusive with the
        // forgot-password sheet, so both appear if both flags are set.
        if (state.isCodeSent) {
            ModalBottomSheet(onDismissRequest = SignInEventAction(5, onEvent)) {
                FinishPasswordResetSheetContent(state, onEvent)
            }
        }
        // The Card gives the dialog a surface, and `this` inside it is the Card's column scope
        // that the content function needs.
        if (state.isUserNotVerifiedDialogOpen) {
            Dialog(onDismissRequest = SignInEventAction(8, onEvent)) {
                Card { SignInSheetContent(state, onEvent, 1)(this) }
            }
        }
        // Here the dialog shows while showNoEntitlementDialog is set, with purchaseSuccessful
        // fixed to false. Its dismiss and restore use codes 12 and 13.
        RestoreSubscriptionDialog(
            context = context,
            showDialog = state.showNoEntitlementDialog,
            purchaseSuccessful = false,
            message = "A subscription was found for this account. Restore it to continue.",
            onDismiss = SignInEventAction(12, onEvent),
            onRestore = SignInEventAction(13, onEvent),
        )
        // restoreSuccessful controls visibility and restoreMessage supplies the text. Dismissing
        // sends code 11.
        SubscriptionSuccessfulDialog(
            showDialog = state.restoreSuccessful,
            text = state.restoreMessage,
            onDismissRequest = SignInEventAction(11, onEvent),
        )
    }
}
