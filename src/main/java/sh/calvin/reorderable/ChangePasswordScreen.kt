/*
 * Renders the change-password form from the view model's state flow and sends every edit, eye-icon
 * tap and the submit tap back to that view model through small callback objects built here. The
 * view model is the one passed in, or the Hilt one when none is, so a caller can supply its own
 * instance. A LaunchedEffect keyed on that view model runs the collector that is given onSuccess.
 * Three remembered FocusRequesters chain the keyboard's Next action from the current password to
 * the new one and then to the confirmation. The button's spinner and enabled state come straight
 * from isLoading and enableButton in the state.
 */
package sh.calvin.reorderable

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import kotlinx.coroutines.launch
import org.quadenor.stanza.R
import org.quadenor.stanza.presentation.publicComposables.PrimaryFilledButton
import org.quadenor.stanza.presentation.publicComposables.StanzaTextField
import org.quadenor.stanza.presentation.settings.changePassword.ChangePasswordCollector
import org.quadenor.stanza.presentation.settings.changePassword.ChangePasswordFieldHandler
import org.quadenor.stanza.presentation.settings.changePassword.ChangePasswordFocusRequester
import org.quadenor.stanza.presentation.settings.changePassword.ChangePasswordTopBar
import org.quadenor.stanza.presentation.settings.changePassword.ChangePasswordViewModel
import org.quadenor.stanza.presentation.settings.changePassword.ChangePasswordVisibilityToggle

/**
 * Change the password of the signed-in user: the current user, the current password, the new one
 * twice, and the error of the last attempt. onSuccess runs once the server took the new password.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChangePasswordScreen(
    modifier: Modifier = Modifier,
    model: ChangePasswordViewModel? = null,
    onSuccess: () -> Unit,
    onBack: () -> Unit,
) {
    // The Elvis operator means hiltViewModel() is only called when model is null, so a supplied
    // instance always wins.
    val viewModel = model ?: hiltViewModel()
    // collectAsState subscribes to the flow and recomposes on each new state; reading through the
    // delegate always gives the latest emitted value.
    val state by viewModel.state.collectAsState()
    // This scope is tied to the composition, so focus requests launched from the keyboard actions
    // are cancelled when the screen leaves.
    val scope = rememberCoroutineScope()
    // Each requester is remembered so the same object stays attached to its field across
    // recompositions. A fresh one on every pass would not be the object the previous field's Next
    // action asks for focus.
    val currentFocus = remember { FocusRequester() }
    val newFocus = remember { FocusRequester() }
    val confirmFocus = remember { FocusRequester() }

    // Keyed on viewModel, so the collector starts once and restarts only if a different view model
    // arrives. It stops when the screen leaves composition. The onSuccess it holds is the one
    // captured when the effect started for that key.
    LaunchedEffect(viewModel) { ChangePasswordCollector(viewModel, onSuccess).collect() }

    // paddingValues from the Scaffold keep the scrolling column clear of the top bar, which gets
    // onBack.
    Scaffold(topBar = { ChangePasswordTopBar(onBack).TopBar() }) { paddingValues ->
        Column(
            modifier = modifier
                .fillMaxSize()
                .padding(paddingValues)
                .verticalScroll(rememberScrollState())
        ) {
            Spacer(modifier = Modifier.height(16.dp))
            Text("Current user", modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp), color = MaterialTheme.colorScheme.outline)
            Card(
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                shape = RoundedCornerShape(8.dp),
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceContainer)
            ) {
                Row(modifier = Modifier.padding(16.dp)) {
                    Icon(painterResource(R.drawable.baseline_person_24), "", tint = MaterialTheme.colorScheme.primary)
                    Spacer(modifier = Modifier.width(16.dp))
                    // Name and email both fall back to an empty string, so the card shows blank
                    // rows until state.user is non-null.
                    Text(state.user?.name ?: "", color = MaterialTheme.colorScheme.onSurface)
                }
                Row(modifier = Modifier.padding(start = 16.dp, top = 4.dp, end = 16.dp, bottom = 16.dp)) {
                    Icon(painterResource(R.drawable.baseline_email_24), "", tint = MaterialTheme.colorScheme.primary)
                    Spacer(modifier = Modifier.width(16.dp))
                    Text(state.user?.email ?: "", color = MaterialTheme.colorScheme.onSurface)
                }
            }
            Spacer(modifier = Modifier.height(16.dp))
            Text("Enter your current password", modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 4.dp), color = MaterialTheme.colorScheme.outline)
            // The shown text is state.currentPassword. A keystroke only appears once the handler
            // has passed it to the view model and a new state is emitted. Next launches a
            // coroutine that moves focus to the new-password field.
            StanzaTextField(
                modifier = Modifier.focusRequester(currentFocus).padding(horizontal = 16.dp),
                placeHolder = "Current Password",
                value = state.currentPassword,
                onTextChange = ChangePasswordFieldHandler(viewModel, 0),
                isTextVisible = false,
                errorString = state.currentPasswordError,
                contentDescription = "Current Password",
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Next),
                keyboardActions = KeyboardActions(onNext = { scope.launch { ChangePasswordFocusRequester(newFocus).request() } }),
                showPassword = state.showCurrentPassword,
                onTogglePasswordVisibility = ChangePasswordVisibilityToggle(viewModel, 0),
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text("Enter a new password", modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 4.dp), color = MaterialTheme.colorScheme.outline)
            // Next on this field moves focus to the confirmation field, the last link of the focus
            // chain.
            StanzaTextField(
                modifier = Modifier.focusRequester(newFocus).padding(horizontal = 16.dp),
                placeHolder = "New Password",
                value = state.newPassword,
                onTextChange = ChangePasswordFieldHandler(viewModel, 1),
                isTextVisible = false,
                errorString = state.newPasswordError,
                contentDescription = "New Password",
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Next),
                keyboardActions = KeyboardActions(onNext = { scope.launch { ChangePasswordFocusRequester(confirmFocus).request() } }),
                showPassword = state.showNewPassword,
                onTogglePasswordVisibility = ChangePasswordVisibilityToggle(viewModel, 3),
            )
            Spacer(modifier = Modifier.height(4.dp))
            // This field ends with ImeAction.Done. Its action does not move focus: it builds a
            // ChangePasswordFieldHandler with 3 and calls it with Unit on the spot.
            StanzaTextField(
                modifier = Modifier.focusRequester(confirmFocus).padding(horizontal = 16.dp),
                placeHolder = "Confirm Password",
                value = state.confirmNewPassword,
                onTextChange = ChangePasswordFieldHandler(viewModel, 2),
                isTextVisible = false,
                errorString = state.confirmNewPasswordError,
                contentDescription = "Confirm Password",
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = { ChangePasswordFieldHandler(viewModel, 3)(Unit) }),
                showPassword = state.showConfirmNewPassword,
                onTogglePasswordVisibility = ChangePasswordVisibilityToggle(viewModel, 1),
            )
            Spacer(modifier = Modifier.height(10.dp))
            // When generalError is empty, a 32dp spacer takes the message's place, so a gap stays
            // above the button either way.
            if (state.generalError.isNotEmpty()) {
                Text(
                    state.generalError,
                    modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 8.dp),
                    color = MaterialTheme.colorScheme.error,
                    fontWeight = FontWeight.Bold
                )
            } else {
                Spacer(modifier = Modifier.height(32.dp))
            }
            // loading and enabled are read from state. The click goes to a
            // ChangePasswordVisibilityToggle built with 2, the same type the password fields use
            // for their eye icons with other numbers.
            PrimaryFilledButton(
                modifier = Modifier.padding(16.dp),
                text = "Submit",
                onClick = ChangePasswordVisibilityToggle(viewModel, 2),
                contentDescription = "Submit",
                loading = state.isLoading,
                enabled = state.enableButton,
            )
        }
    }
}
