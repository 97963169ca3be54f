/*
 * Builds the account settings body as a lambda that takes the scaffold's padding. It draws a
 * scrollable column of user, sign-out and account-management rows, then the sign-out and delete
 * sheets and, when flagged, a rename dialog. Every value comes from the shared state holder, and
 * most clicks become view-model events through EventAction, so sheets and the dialog open or close
 * only when the view model updates that state. The focus requester and text state are shared by
 * the name row's action and the dialog content.
 */
package org.quadenor.stanza.presentation.settings.accountSettings

import android.content.Context
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import kotlinx.coroutines.CoroutineScope
import org.quadenor.stanza.R
import org.quadenor.stanza.presentation.signUp.SettingItem
import org.quadenor.stanza.presentation.utils.SettingsLabel
import sh.calvin.reorderable.DeleteAccountSheet
import sh.calvin.reorderable.SignOutSheet

@Composable
fun AccountSettingsContent(
    scrollState: ScrollState,
    onChangePassword: () -> Unit,
    onSubscription: () -> Unit,
    state: MutableState<AccountSettingsState>,
    viewModel: AccountSettingsViewModel,
    scope: CoroutineScope,
    focusRequester: FocusRequester,
    textState: MutableState<TextFieldValue>,
    onNavigateToSignIn: () -> Unit,
    context: Context
): @Composable (PaddingValues) -> Unit = { paddingValues: PaddingValues ->
    Column(
        modifier = Modifier
            .padding(paddingValues)
            .fillMaxSize()
            .verticalScroll(scrollState)
    ) {
            // The column is padded by the scaffold's insets before it is made scrollable, so rows
            // scroll within the space left by the app bar.
            Spacer(modifier = Modifier.height(24.dp))
            SettingsLabel("User")
            Spacer(modifier = Modifier.height(8.dp))
            // The text is null while the user model is absent; tapping runs ChangeNameAction with
            // the same focus requester, text state and state that the rename dialog below uses.
            SettingItem(
                text = state.value.userNoTokensModel?.name,
                imageIcon = painterResource(R.drawable.baseline_person_24),
                onClick = ChangeNameAction(
                    viewModel = viewModel,
                    scope = scope,
                    focusRequester = focusRequester,
                    textState = textState,
                    state = state
                )
            )

            HorizontalDivider()

            // Email is display-only: clickable is false and no click handler is given.
            SettingItem(
                text = state.value.userNoTokensModel?.email,
                imageIcon = painterResource(R.drawable.baseline_email_24),
                clickable = false
            )

            HorizontalDivider()

            // Sign Out only sends OnSheetToggle; the sign-out itself runs from
            // SignOutAccountAction inside the sheet, and the same event is passed as that sheet's
            // onDismiss.
            SettingItem(
                text = "Sign Out",
                imageIcon = painterResource(R.drawable.baseline_exit_to_app_24),
                textColor = MaterialTheme.colorScheme.error,
                onClick = viewModel.EventAction(AccountSettingsEvents.OnSheetToggle)
            )

            Spacer(modifier = Modifier.height(24.dp))

            // Second section, for actions that change the account itself.
            SettingsLabel("Manage Account")
            Spacer(modifier = Modifier.height(8.dp))

            // Change Password and Subscription hand off to caller callbacks instead of view-model
            // events.
            SettingItem(
                "Change Password",
                imageIcon = painterResource(R.drawable.baseline_lock_24),
                onClick = onChangePassword
            )

            HorizontalDivider()

            SettingItem(
                "Subscription and Billing",
                imageIcon = painterResource(R.drawable.baseline_credit_card_24),
                onClick = onSubscription
            )
            HorizontalDivider()
            // This row only sends OnDeleteSheetToggle; deletion is sent from inside the sheet as
            // OnDeleteAccount. The sheet gets the source of the first entitlement, which is null
            // when the list is empty or missing, plus the loadingDelete flag.
            SettingItem(
                "Delete Account",
                textColor = MaterialTheme.colorScheme.error,
                onClick = viewModel.EventAction(
                    AccountSettingsEvents.OnDeleteSheetToggle
                )
            )
    }

        SignOutSheet(
            state = state.value.signOutSheetOpen,
            onDismiss = viewModel.EventAction(AccountSettingsEvents.OnSheetToggle),
            signOutAction = SignOutAccountAction(
                viewModel = viewModel,
                onNavigateToSignIn = onNavigateToSignIn
            )
        )

        DeleteAccountSheet(
            state = state.value.deleteSheetOpen,
            onDismiss = viewModel.EventAction(AccountSettingsEvents.OnDeleteSheetToggle),
            delete = viewModel.EventAction(AccountSettingsEvents.OnDeleteAccount),
            entitlementModel = state.value.userNoTokensModel?.entitlementModelList?.firstOrNull()?.source,
            loadingDelete = state.value.loadingDelete,
            onNavigateAction = NavControllerAction(
                context = context
            )
        )

        if (state.value.showUpdateUserNameDialog) {
            // Dismissing sends OnSetChangeNameDialog(false) through the view model instead of
            // writing showUpdateUserNameDialog here.
            Dialog(
                onDismissRequest = {
                    viewModel.onEvent(AccountSettingsEvents.OnSetChangeNameDialog(false))
                },
                content = {
                    NameDialogContent(
                        focusRequester = focusRequester,
                        textState = textState,
                        viewModel = viewModel,
                        state = state
                    )
                }
            )
        }
}
