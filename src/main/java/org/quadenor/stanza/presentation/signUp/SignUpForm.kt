/*
 * Builds the sign-up screen as a scrolling column: a title, name, email and password fields with a
 * password-length indicator, a verification-code section, a Create Account button, Google sign-up
 * and a link to log in. The form reads only from the SignUpState it was built with. Every user
 * action is sent out as a SignUpEvents value through onEvent, except the Log In link, which calls
 * onSignIn. Keyboard actions move focus through three FocusRequesters in a fixed order: name, then
 * email, then password. Focus moves and the Google flow each run in their own coroutine scope.
 */
package org.quadenor.stanza.presentation.signUp

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.credentials.CredentialManager
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.quadenor.stanza.presentation.ui.theme.RobotoSlab
import org.quadenor.stanza.presentation.utils.GoogleSignUpButton
import org.quadenor.stanza.presentation.publicComposables.PrimaryFilledButton
import org.quadenor.stanza.presentation.publicComposables.StanzaTextField
import org.quadenor.stanza.presentation.publicComposables.SubscriptionSuccessfulDialog

/**
 * Implements a composable function type taking PaddingValues, so an instance can be passed
 * wherever a content lambda of that shape is expected. Each constructor value is captured once, so
 * a changed SignUpState shows only if a new form is built with it. coroutineScope is used for
 * focus moves and scope for the Google sign-up call. The three focus requesters must be distinct
 * objects, one per field, in name, email, password order.
 */
class SignUpForm(
    private val insets: PaddingValues,
    private val scrollState: ScrollState,
    private val state: SignUpState,
    private val focusRequester1: FocusRequester,
    private val onEvent: (SignUpEvents) -> Unit,
    private val focusRequester2: FocusRequester,
    private val focusRequester3: FocusRequester,
    private val keyboardController: SoftwareKeyboardController?,
    private val context: Context,
    private val coroutineScope: CoroutineScope,
    private val scope: CoroutineScope,
    private val onSignIn: () -> Unit,
) : @Composable (PaddingValues) -> Unit {
    /**
     * Combined clicks on the title need the foundation opt-in. The ripple configuration local
     * needs the Material 3 opt-in.
     */
    @OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class)
    @Composable
    override fun invoke(paddingValues: PaddingValues) {
        // Bottom padding is the caller's bottom padding minus the navigation-bar inset, so only
        // the space above that inset is reserved. For example, 80dp of padding with a 48dp bar
        // leaves 32dp. The background comes before the horizontal padding, so it fills the full
        // width. The scroll modifier comes last, so all the padding stays outside the scrolled
        // content.
        Column(
            modifier = Modifier
                .padding(bottom = paddingValues.calculateBottomPadding() - WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding())
                .fillMaxSize()
                .background(color = MaterialTheme.colorScheme.background)
                .padding(horizontal = 24.dp)
                .padding(insets)
                .verticalScroll(scrollState)
                .testTag("Sign Up Screen Column"),
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.height(48.dp))
                // The empty onClick is required by combinedClickable. Only a long press does
                // something: it fires the change-server callback built from onEvent.
                Text(
                    text = "Stanza",
                    modifier = Modifier.combinedClickable(onClick = {}, onLongClick = ShowChangeServerDialogCallback(onEvent)),
                    fontFamily = RobotoSlab,
                    fontSize = 40.sp,
                    fontWeight = FontWeight.Bold,
                    color = MaterialTheme.colorScheme.primary,
                )
                Spacer(modifier = Modifier.height(24.dp))
                Text(
                    text = "The Gospel Sheet Music App",
                    fontFamily = RobotoSlab,
                    fontSize = 20.sp,
                    color = MaterialTheme.colorScheme.onSurface,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.fillMaxWidth()
                )
            }

            Spacer(modifier = Modifier.height(36.dp))

            // The heading doubles as the general error line. With an empty generalError it reads
            // "Create account" in onSurface. Otherwise it shows the error text in the error color.
            Text(
                text = if (state.generalError.isEmpty()) "Create account" else state.generalError,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                color = if (state.generalError.isEmpty()) MaterialTheme.colorScheme.onSurface else MaterialTheme.colorScheme.error,
            )

            Spacer(modifier = Modifier.height(12.dp))

            // Pressing Next on the name field moves focus to the email field. The focus request is
            // launched in coroutineScope rather than called directly inside the keyboard action.
            StanzaTextField(
                modifier = Modifier.focusRequester(focusRequester = focusRequester1),
                label = "Name (First & Last)",
                value = state.name,
                onValueChange = { onEvent(SignUpEvents.OnNameChanged(it)) },
                singleLine = true,
                isError = state.nameError,
                fieldType = "Name",
                keyboardActions = KeyboardActions(onNext = { coroutineScope.launch { focusRequester2.requestFocus() } }),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
            )

            Spacer(modifier = Modifier.height(12.dp))

            // The email keyboard disables capitalization, and Next moves focus on to the password
            // field.
            StanzaTextField(
                modifier = Modifier.focusRequester(focusRequester = focusRequester2),
                label = "Email",
                value = state.email,
                onValueChange = { onEvent(SignUpEvents.OnEmailChanged(it)) },
                singleLine = true,
                isError = state.emailError,
                fieldType = "Email",
                keyboardActions = KeyboardActions(onNext = { coroutineScope.launch { focusRequester3.requestFocus() } }),
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.None,
                    keyboardType = KeyboardType.Email,
                    imeAction = ImeAction.Next
                ),
            )

            Spacer(modifier = Modifier.height(12.dp))

            // Done on the password field first hides the keyboard, if a controller exists. It then
            // sends the same create-account event as the button, so submitting from the keyboard
            // and tapping the button behave alike. Password visibility is held in state and
            // flipped only through the toggle event.
            StanzaTextField(
                modifier = Modifier.focusRequester(focusRequester = focusRequester3),
                label = "Password",
                value = state.password,
                onValueChange = { onEvent(SignUpEvents.OnPasswordChanged(password = it)) },
                singleLine = true,
                isError = state.passwordError,
                fieldType = "Password",
                keyboardActions = KeyboardActions(onDone = {
                    keyboardController?.hide()
                    onEvent(SignUpEvents.OnCreateAccountClicked)
                }),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
                passwordVisibility = state.showPassword,
                onChangePasswordVisibility = { onEvent(SignUpEvents.OnTogglePasswordVisibility) }
            )

            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Ripple is disabled for the length indicator
                CompositionLocalProvider(LocalRippleConfiguration provides null) {
                    // This acts as a read-only indicator. It is checked once the password has more
                    // than 7 characters, and its no-op onCheckedChange means a tap never changes
                    // it.
                    Checkbox(
                        checked = state.password.length > 7,
                        onCheckedChange = {},
                    )
                }
                Spacer(modifier = Modifier.width(8.dp))
                // The hint color has three cases. An empty password uses onSurface. One to seven
                // characters uses the error color, so "abc" (length 3) is red. Eight or more uses
                // a fixed green, so "abcdefgh" (length 8) is green. This matches the checkbox's
                // more-than-7 threshold.
                Text(
                    text = "8 or more characters",
                    color =
                        if (state.password.isEmpty()) MaterialTheme.colorScheme.onSurface
                        else if (state.password.length <= 7) MaterialTheme.colorScheme.error
                        else Color(0xFF66BB6A),
                )
            }

            Spacer(modifier = Modifier.height(20.dp))

            // The "code sent" card with Resend, the code sheet and the change-server alert.
            SignUpContent(state, onEvent)

            // The verification section appears only after the account is created and while the
            // verify-email sheet is closed. The sheet and this inline section are therefore never
            // shown together.
            AnimatedVisibility(
                visible = state.isAccountCreated && !state.verifyEmailSheetOpen,
            ) {
                Column {
                    Text(
                        text = "It may take up to 5 minutes for your verification code to arrive. Please check your spam folder as well.",
                        fontWeight = FontWeight.Bold,
                        color = MaterialTheme.colorScheme.onSurface
                    )
                    Spacer(modifier = Modifier.height(20.dp))
                    Text(
                        text = "Verify Account",
                        fontSize = 22.sp,
                        fontWeight = FontWeight.Bold,
                        color = MaterialTheme.colorScheme.onSurface,
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                    // The NumberPassword keyboard gives a digit pad and masks the input. Errors
                    // for the field come from verificationCodeError in state.
                    StanzaTextField(
                        value = state.verificationCode,
                        onValueChange = { onEvent(SignUpEvents.OnVerificationCodeChanged(it)) },
                        isError = state.verificationCodeError,
                        fieldType = "Account verification code",
                        label = "Verification Code",
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword)
                    )
                    Spacer(modifier = Modifier.height(20.dp))
                    // Verify shares isButtonEnabled with Create Account, so both buttons are
                    // enabled or disabled together.
                    PrimaryFilledButton(
                        text = "Verify",
                        onButtonClick = { onEvent(SignUpEvents.OnEmailVerifyClicked) },
                        buttonActive = state.isButtonEnabled,
                        fieldType = "Verify Button"
                    )
                    Spacer(modifier = Modifier.height(20.dp))
                }
            }

            // The loading spinner follows state.isLoading. Whether a tap is accepted follows
            // isButtonEnabled.
            PrimaryFilledButton(
                text = "Create Account",
                onButtonClick = { onEvent(SignUpEvents.OnCreateAccountClicked) },
                buttonActive = state.isButtonEnabled,
                fieldType = "Create Account Button",
                isLoading = state.isLoading,
            )

            Spacer(modifier = Modifier.height(24.dp))

            // The 4:1:4 weights give each divider four ninths of the row width and the centered
            // "or" one ninth. The 12dp top padding shifts each 2dp line down beside the text.
            Row {
                HorizontalDivider(
                    modifier = Modifier
                        .padding(top = 12.dp)
                        .width(48.dp)
                        .height(2.dp)
                        .weight(4f),
                    color = MaterialTheme.colorScheme.outline
                )
                Text(
                    "or",
                    modifier = Modifier.weight(1f),
                    textAlign = TextAlign.Center,
                    color = MaterialTheme.colorScheme.onSurface
                )
                HorizontalDivider(
                    modifier = Modifier
                        .padding(top = 12.dp)
                        .width(48.dp)
                        .height(2.dp)
                        .weight(4f),
                    color = MaterialTheme.colorScheme.outline
                )
            }

            Spacer(modifier = Modifier.height(24.dp))

            // The loading toggle event is sent before the coroutine starts, so the loading state
            // changes as soon as the button is tapped. A new CredentialManager is created from the
            // context for each tap and passed, with a fresh Google ID request and onEvent, to
            // signUpWithGoogle.
            GoogleSignUpButton(
                text = "Sign Up with Google",
                isDarkTheme = isSystemInDarkTheme(),
                onClick = {
                    onEvent(SignUpEvents.OnToggleSignUpWithGoogleLoading)
                    scope.launch { signUpWithGoogle(CredentialManager.create(context), context, googleIdRequest(), onEvent) }
                }
            )

            Spacer(modifier = Modifier.height(24.dp))

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center
            ) {
                // Both texts have fixed widths, 200dp and 100dp, inside a centered row, so their
                // combined 308dp block stays centered.
                Text(
                    text = "Already have an account?",
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    color = MaterialTheme.colorScheme.outline,
                    modifier = Modifier.width(200.dp)
                )
                Spacer(modifier = Modifier.width(8.dp))
                // The content description gives the clickable text an explicit accessibility
                // label. A tap calls onSignIn directly instead of sending an event.
                Text(
                    text = "Log In",
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    color = MaterialTheme.colorScheme.primary,
                    modifier = Modifier
                        .clickable { onSignIn() }
                        .semantics { contentDescription = "Log In" }
                        .width(100.dp),
                    textAlign = TextAlign.Center
                )
            }

            Spacer(modifier = Modifier.height(48.dp))

            // Visibility is driven entirely by showRestoreSuccessDialog. Dismissing sends the
            // restore-dialog event with its default arguments, and the state holder decides what
            // changes.
            SubscriptionSuccessfulDialog(
                onDismissRequest = { onEvent(SignUpEvents.OnSetRestoreSuccessfulDialog()) },
                text = state.restoreSuccessMessage,
                showDialog = state.showRestoreSuccessDialog
            )

            // Shown while showSubscriptionRequiredDialog is set, with purchaseSuccessful fixed at
            // false and a fixed restore message. Dismiss and Restore each map to their own event,
            // so neither path closes the dialog locally.
            RestoreSubscriptionDialog(
                context = context,
                showDialog = state.showSubscriptionRequiredDialog,
                purchaseSuccessful = false,
                message = "A subscription was found for this account. Restore it to continue.",
                onDismiss = { onEvent(SignUpEvents.OnToggleAlreadySubscribedDialog) },
                onRestore = { onEvent(SignUpEvents.OnRestorePurchases) }
            )
        }
    }
}
