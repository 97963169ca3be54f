/*
 * Draws the parts of the sign-up screen that react to account and server state: a verification
 * notice card, a bottom sheet for entering the emailed code, and a card asking to confirm a server
 * change. Each part is shown or hidden only by flags in SignUpState, such as isAccountCreated,
 * verifyEmailSheetOpen and showChangeServers. Every button, field and dismiss action gets a
 * callback object built from onEvent, so the caller's state holder decides how the screen changes
 * next. Text, loading indicators and the error message are read straight from that same state on
 * each recomposition.
 */
package org.quadenor.stanza.presentation.signUp

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.quadenor.stanza.presentation.publicComposables.PrimaryFilledButton
import org.quadenor.stanza.presentation.publicComposables.StanzaTextField

/**
 * This composable holds no state of its own. Everything it shows comes from state, and every user
 * action is sent through onEvent as a SignUpEvents.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SignUpContent(
    state: SignUpState,
    onEvent: (SignUpEvents) -> Unit
) {
    // The three sections are siblings in this column and each checks its own flag, so the notice
    // card, the sheet and the change-server card can all be present together.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        // Verification email notice
        AnimatedVisibility(
            state.isAccountCreated
        ) {
            // The trailing Spacer is inside the animated column, so the 24dp gap below the card
            // appears and disappears with the notice rather than staying behind.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The card fills the width so the button row below can spread its two buttons
                // across it.
                Card(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // Bottom padding is zero because the buttons' own 16dp padding already
                    // separates them from this text.
                    Text(
                        modifier = Modifier.padding(
                            start = 16.dp,
                            end = 16.dp,
                            top = 16.dp,
                            bottom = 0.dp,
                        ),
                        text = "A verification code was sent to ${state.email}.  " +
                                "Please enter the code to verify your email address.",
                    )
                    // SpaceEvenly gives the Box holding the resend button and the Enter code
                    // button equal space around them.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceEvenly,
                        verticalAlignment = Alignment.Top,
                    ) {
                        // The Box centres the progress indicator on top of the resend button while
                        // isResendingEmail is true, so the row layout does not shift while it
                        // loads.
                        Box(
                            contentAlignment = Alignment.Center
                        ) {
                            // The callback object is created from onEvent on each recomposition,
                            // so it always sends through the current onEvent.
                            OutlinedButton(
                                onClick = ResendVerificationEmailCallback(onEvent),
                                modifier = Modifier.padding(16.dp),
                                border = BorderStroke(
                                    1.dp,
                                    MaterialTheme.colorScheme.primary
                                )
                            ) {
                                Text("Resend verification email")
                            }
                            // The indicator is only composed while isResendingEmail is true.
                            // Because it is the Box's later child, it is drawn on top of the
                            // button.
                            if (state.isResendingEmail) {
                                CircularProgressIndicator(
                                    modifier = Modifier.size(24.dp)
                                )
                            }
                        }
                        // This only sends an event. The sheet below appears once the state sets
                        // verifyEmailSheetOpen.
                        OutlinedButton(
                            onClick = OpenVerifyEmailSheetCallback(onEvent),
                            modifier = Modifier.padding(16.dp),
                            border = BorderStroke(
                                1.dp,
                                MaterialTheme.colorScheme.primary
                            )
                        ) {
                            Text("Enter code")
                        }
                    }
                }
                Spacer(
                    modifier = Modifier.height(24.dp)
                )
            }
        }

        // Verify email
        if (state.verifyEmailSheetOpen) {
            // The sheet stays open while verifyEmailSheetOpen is true. Dismissing it only sends an
            // event, and the sheet closes only when the state clears that flag.
            ModalBottomSheet(
                onDismissRequest = CloseVerifyEmailSheetCallback(onEvent)
            ) {
                // Side padding of 24dp and vertical padding of 16dp frame the sheet's content
                // inside its own surface.
                Column(
                    modifier = Modifier.padding(start = 24.dp, top = 16.dp, end = 24.dp, bottom = 16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {

                    Text(
                        text = "Please verify your email",
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                    )
                    Spacer(
                        modifier = Modifier.height(16.dp)
                    )

                    // Uses the same state.email as the notice card, so both always name the same
                    // address.
                    Text(
                        text = "We just sent an email to ${state.email}.  " +
                                "Please enter the code to verify your email address."
                    )
                    Spacer(
                        modifier = Modifier.height(16.dp)
                    )

                    // The field shows state.verificationCode and sends every edit through onEvent,
                    // so the text only changes when the state holder stores it.
                    // verificationCodeError is shown as the field's error. The Number keyboard
                    // with a Done action sends a separate keyboard-action event.
                    StanzaTextField(
                        label = "Verification Code",
                        value = state.verificationCode,
                        onValueChange = VerificationCodeFieldCallback(onEvent),
                        singleLine = true,
                        errorText = state.verificationCodeError,
                        placeholder = "Verification Code",
                        keyboardOptions = KeyboardOptions(
                            imeAction = ImeAction.Done,
                            keyboardType = KeyboardType.Number,
                        ),
                        keyboardActions = KeyboardActions(
                            onDone = EmailKeyboardActionCallback(onEvent)
                        )
                    )
                    Spacer(
                        modifier = Modifier.height(16.dp)
                    )

                    // Submit stays disabled while the code is empty, and isVerifying
                    // shows the button's loading state.
                    PrimaryFilledButton(
                        onClick = VerifyEmailCallback(onEvent),
                        isLoading = state.isVerifying,
                        enabled = state.verificationCode.isNotEmpty(),
                        text = "Submit",
                        contentDescription = "Submit verification code."
                    )

                    // Modifier.padding with one value pads all four sides. An empty Spacer
                    // therefore takes twice the bottom navigation inset as its height, so a 48dp
                    // inset gives 96dp. This keeps Submit clear of the system navigation bar.
                    Spacer(
                        modifier = Modifier.padding(
                            WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
                        )
                    )
                }
            }
        }

        // Change Server Alert
        if (state.showChangeServers) {
            // The change-server alert is drawn inline as a Card, not as a dialog, and is shown
            // only while showChangeServers is true.
            Card {
                // Title of the confirmation card, using the theme's titleMedium style.
                Text(
                    text = "Change Servers?",
                    modifier = Modifier.padding(16.dp),
                    style = MaterialTheme.typography.titleMedium
                )
                // The message names the server the app would switch to, not the one in use. When
                // useStagingServer is true it reads "production server", and when false it reads
                // "staging server".
                val serverName = if (state.useStagingServer) {
                    "production server"
                }
                else {
                    "staging server"
                }
                // Bottom padding is zero because the buttons below carry 8dp of top padding.
                Text(
                    "Are you sure you want to change to the $serverName?  " +
                    "Only proceed if you know what you are doing.",
                    modifier = Modifier.padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 0.dp),
                    style = MaterialTheme.typography.bodyMedium
                )
                // Arrangement.End right-aligns the actions, with Cancel to the left of Change
                // Server.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.End,
                ) {
                    // Cancel only sends an event through this callback. The card goes away only
                    // when the state sets showChangeServers to false.
                    TextButton(
                        onClick = ShowChangeServerDialogCallback(onEvent),
                        modifier = Modifier.padding(start = 8.dp, top = 8.dp, end = 16.dp, bottom = 8.dp)
                    ) {
                        Text("Cancel")
                    }
                    // The switch itself is left to whatever handles this event. This composable
                    // changes neither useStagingServer nor showChangeServers.
                    TextButton(
                        onClick = ChangeServerCallback(onEvent),
                        modifier = Modifier.padding(start = 8.dp, top = 8.dp, end = 16.dp, bottom = 8.dp)
                    ) {
                        Text("Change Server")
                    }
                }
            }
        }
    }
}
