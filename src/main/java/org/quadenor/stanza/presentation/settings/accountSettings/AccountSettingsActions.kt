/*
 * Turns account settings taps into AccountSettingsEvents. Each action class is a () -> Unit that
 * sends events to the view model when invoked. The rename dialog reads its error, loading and name
 * values from the shared state and sends every edit back as an event. The field keeps its own
 * TextFieldValue in textState, while the plain text goes to the view model as OnNameChanged.
 */
package org.quadenor.stanza.presentation.settings.accountSettings

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import org.quadenor.stanza.presentation.publicComposables.PrimaryFilledButton
import org.quadenor.stanza.presentation.utils.openSubscriptionPage

/** Opens the rename dialog with the current name, which FocusAndRestoreName puts in the field. */
class ChangeNameAction(
    private val viewModel: AccountSettingsViewModel,
    private val scope: CoroutineScope,
    private val focusRequester: FocusRequester,
    private val textState: MutableState<TextFieldValue>,
    private val state: MutableState<AccountSettingsState>,
) : () -> Unit {
    override fun invoke() {
        // The name is sent before the dialog is opened, so it is already set when the dialog is
        // requested. With no user model loaded, the name starts as an empty string.
        viewModel.onEvent(AccountSettingsEvents.OnNameChanged(state.value.userNoTokensModel?.name ?: ""))
        viewModel.onEvent(AccountSettingsEvents.OnSetChangeNameDialog(true))
    }
}

/** Signs out, then leaves for the auth screens. */
class SignOutAccountAction(
    private val viewModel: AccountSettingsViewModel,
    private val onNavigateToSignIn: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Navigation follows straight after the sign-out event. onEvent returns nothing to wait
        // on, so leaving does not depend on how sign-out ends.
        viewModel.onEvent(AccountSettingsEvents.OnSignOut)
        onNavigateToSignIn()
    }
}

/** Opens the store's subscription page, where a subscription is cancelled. */
class NavControllerAction(private val context: Context) : () -> Unit {
    override fun invoke() = openSubscriptionPage(context)
}

/** The rename dialog: the name field, its error, "Cancel" and "Save". */
@Composable
fun NameDialogContent(
    focusRequester: FocusRequester,
    textState: MutableState<TextFieldValue>,
    viewModel: AccountSettingsViewModel,
    state: MutableState<AccountSettingsState>,
) {
    // Runs before the card on every composition, with the same focusRequester that the field
    // attaches below.
    FocusAndRestoreName(focusRequester, textState, state)
    Card {
        Column(modifier = Modifier.padding(16.dp)) {
            // Each edit updates textState first, which keeps the field's cursor and selection,
            // then forwards only the text to the view model.
            OutlinedTextField(
                value = textState.value,
                onValueChange = {
                    textState.value = it
                    viewModel.onEvent(AccountSettingsEvents.OnNameChanged(it.text))
                },
                label = { Text("First and Last Name") },
                singleLine = true,
                isError = state.value.changeNameError.isNotEmpty(),
                modifier = Modifier.fillMaxWidth().focusRequester(focusRequester)
            )
            if (state.value.changeNameError.isNotEmpty()) {
                Text(text = state.value.changeNameError, color = MaterialTheme.colorScheme.error)
            }
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                // Cancel only asks to close the dialog. It does not clear textState or the name.
                TextButton(onClick = { viewModel.onEvent(AccountSettingsEvents.OnSetChangeNameDialog(false)) }) { Text("Cancel") }
            }
            // Save is enabled by state.value.name, the copy filled through OnNameChanged, not by
            // textState. Its loading display follows loadingNameChange.
            PrimaryFilledButton(
                text = "Save",
                onClick = { viewModel.onEvent(AccountSettingsEvents.OnChangeName) },
                loading = state.value.loadingNameChange,
                enabled = state.value.name.isNotEmpty(),
            )
        }
    }
}
