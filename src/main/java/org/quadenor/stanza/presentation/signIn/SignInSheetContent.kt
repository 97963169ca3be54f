/*
 * Renders one of two sign-in panels, chosen by the integer given at construction: zero selects the
 * password-reset request form, and any other value selects the email verification form. Both
 * panels read their text, field values, error messages and loading flag from the SignInState.
 * Every edit, key action and click goes through a handler object built from onEvent plus a fixed
 * integer. The class keeps no state of its own, so what it shows changes only when a new state is
 * passed in and it recomposes.
 */
package org.quadenor.stanza.presentation.signIn

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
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
 * onEvent is typed Any and is only forwarded into the handler objects, so this class never calls
 * or inspects it.
 */
class SignInSheetContent(private val state: SignInState, private val onEvent: Any, private val classId: Int) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // Only an exact 0 reaches the first branch; 1, 5 or -1 all fall through to the
        // verification form.
        when (this.classId) {
            0 -> {
                // Forgot password bottom sheet content
                Column(
                    modifier = Modifier.padding(
                        start = 24.dp,
                        end = 24.dp,
                    ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = "Forgot Password",
                        fontWeight = FontWeight.Bold,
                        fontSize = 20.sp
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    Text(
                        text = "Enter your email address to be sent a code to begin the password reset process."
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    // Typed text is handed to the handler rather than kept here, so the field
                    // always displays state.forgotPasswordEmail as it currently stands.
                    StanzaTextField(
                        value = state.forgotPasswordEmail,
                        onValueChange = remember(onEvent) {
                            SignInUiEventHandler(
                                onEvent,
                                1
                            )
                        },
                        label = "Email",
                        isError = true,
                        errorMessage = state.forgotPasswordEmailError,
                        testTag = "Forgot Password Email",
                        keyboardOptions = KeyboardOptions.Default.copy(
                            keyboardType = KeyboardType.Email,
                            imeAction = ImeAction.Done
                        ),
                        keyboardActions = KeyboardActions(
                            onDone = remember(onEvent) {
                                SignInUiEventHandler(
                                    onEvent,
                                    2
                                )
                            }
                        )
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    // The button stays disabled while the email text is empty: an empty string
                    // disables it and "a" enables it, with no format check here. The loading
                    // indicator follows state.isRequestingCode.
                    PrimaryFilledButton(
                        text = "Request Code",
                        onClick = remember(onEvent) {
                            SignInUiActionHandler(
                                onEvent,
                                3
                            )
                        },
                        testTag = "Request Code Button",
                        loading = state.isRequestingCode,
                        enabled = state.forgotPasswordEmail.isNotEmpty()
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    // This plain Text is made clickable instead of using a button, and its
                    // remembered handler follows the same onEvent-keyed pattern.
                    Text(
                        text = "Back To Login",
                        color = MaterialTheme.colorScheme.primary,
                        modifier = Modifier.clickable(onClick = remember(onEvent) { SignInUiActionHandler(onEvent, 4) }),
                        fontWeight = FontWeight.Bold,
                        fontSize = 14.sp
                    )
                    // A 48dp gap closes the column below the link, three times the 16dp spacing
                    // used between the items above.
                    Spacer(modifier = Modifier.height(48.dp))
                }
            }

            else -> {
                // Email verification card content
                Column(
                    modifier = Modifier.padding(24.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = "Please verify your email",
                        style = MaterialTheme.typography.titleMedium
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    // The address shown here comes from state.email, a different property from the
                    // forgotPasswordEmail that the reset form edits.
                    Text(
                        text = "We just sent an email to ${state.email}. Please enter the code.",
                        style = MaterialTheme.typography.bodyMedium
                    )
                    Spacer(modifier = Modifier.height(16.dp))

                    // The number keyboard only sets the input method; nothing here filters the
                    // text, so any characters the user enters are passed to the handler unchanged.
                    StanzaTextField(
                        value = state.verificationCode,
                        onValueChange = remember(onEvent) {
                            SignInUiEventHandler(
                                onEvent,
                                7
                            )
                        },
                        label = "Verification code",
                        isError = true,
                        errorMessage = state.verificationCodeError,
                        testTag = "Verification code",
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                        keyboardActions = KeyboardActions(
                            onDone = remember(onEvent) {
                                SignInUiEventHandler(
                                    onEvent,
                                    6
                                )
                            }
                        )
                    )

                    // The row pushes its two text buttons to the right edge with 8dp between them.
                    // Their labels are the content lambdas SignInScreen.lambda1 and lambda2.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.Top
                    ) {
                        TextButton(
                            onClick = remember(onEvent) { SignInUiActionHandler(onEvent, 9) },
                            modifier = Modifier.padding(0.dp),
                            content = SignInScreen.lambda1
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        TextButton(
                            onClick = remember(onEvent) { SignInUiActionHandler(onEvent, 10) },
                            modifier = Modifier.padding(0.dp),
                            content = SignInScreen.lambda2
                        )
                    }
                }
            }
        }
    }
}
