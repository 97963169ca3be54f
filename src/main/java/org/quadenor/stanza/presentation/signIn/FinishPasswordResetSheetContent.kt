/*
 * Draws the second password reset step as a column that holds no state. Every shown value and
 * error comes from SignInState, and every edit or action goes out through onEvent. Typed text is
 * wrapped in SignInEvents directly, while clicks and keyboard actions go through SignInEventAction
 * with a numeric code.
 */
package org.quadenor.stanza.presentation.signIn

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.quadenor.stanza.presentation.publicComposables.PrimaryFilledButton
import org.quadenor.stanza.presentation.publicComposables.StanzaTextField

/**
 * Step two of the password reset: the code that was e-mailed and the new password. Saving signs
 * in with the new password.
 */
@Composable
fun FinishPasswordResetSheetContent(state: SignInState, onEvent: (SignInEvents) -> Unit) {
    Column(modifier = Modifier.padding(horizontal = 24.dp)) {
        Text(text = "Reset Password", fontWeight = FontWeight.Bold, fontSize = 20.sp)
        Spacer(modifier = Modifier.height(16.dp))
        // The address comes from forgotPasswordEmail, the same field the forgot-password sheet
        // edits.
        Text(text = "Enter the code sent to ${state.forgotPasswordEmail} and your new password.")
        // This sheet-wide error appears only when it is non-empty and sits above both fields,
        // apart from the per-field errors passed as errorString.
        if (state.finishPasswordResetError.isNotEmpty()) {
            Text(text = state.finishPasswordResetError, color = MaterialTheme.colorScheme.error)
        }
        Spacer(modifier = Modifier.height(16.dp))
        StanzaTextField(
            label = "Reset Code",
            value = state.finishPasswordResetCode,
            onValueChange = { onEvent(SignInEvents.OnFinishPasswordResetCodeChanged(it)) },
            errorString = state.finishPasswordResetCodeError,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Next),
        )
        // Done on the keyboard builds a code 7 action and invokes it at once. This is the same
        // code the Save button sends, so both submit alike. Code 6 is sent to toggle visibility,
        // which is shown from showPasswordReset.
        StanzaTextField(
            label = "New Password",
            value = state.finishPasswordResetNewPassword,
            onValueChange = { onEvent(SignInEvents.OnFinishPasswordResetPasswordChanged(it)) },
            errorString = state.finishPasswordResetPasswordError,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = { SignInEventAction(7, onEvent)() }),
            showPassword = state.showPasswordReset,
            onTogglePasswordVisibility = SignInEventAction(6, onEvent),
        )
        Spacer(modifier = Modifier.height(16.dp))
        // The button shows its loading state while isSavingNewPassword is set.
        PrimaryFilledButton(
            text = "Save New Password",
            onClick = SignInEventAction(7, onEvent),
            loading = state.isSavingNewPassword,
        )
        Spacer(modifier = Modifier.height(16.dp))
        // Tapping anywhere on the text sends code 5.
        Text(
            text = "Back To Login",
            color = MaterialTheme.colorScheme.primary,
            modifier = Modifier.clickable(onClick = SignInEventAction(5, onEvent)),
            fontWeight = FontWeight.Bold,
            fontSize = 14.sp
        )
        // The 48dp spacer leaves room under the last item at the bottom of the sheet.
        Spacer(modifier = Modifier.height(48.dp))
    }
}
