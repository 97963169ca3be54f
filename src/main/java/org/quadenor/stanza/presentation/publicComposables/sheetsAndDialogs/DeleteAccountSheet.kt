/*
 * Shows a modal bottom sheet that confirms account deletion and hands each action back to the
 * caller. Apart from the remembered sheet state, it holds no state. The caller drives it with
 * state, entitlementModel and loadingDelete, and a spinner shows in the delete button for as long
 * as the caller keeps loadingDelete true.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package org.quadenor.stanza.presentation.publicComposables.sheetsAndDialogs

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.quadenor.stanza.presentation.ui.theme.RobotoSlab

/**
 * Asks to delete the account for good. While the account has a subscription from a store
 * (entitlementModel names its source), it first offers "Cancel Subscription", which opens the store
 * (onNavigateAction), since deleting the account does not end the subscription.
 */
@Composable
fun DeleteAccountSheet(
    state: Boolean,
    onDismiss: () -> Unit,
    delete: () -> Unit,
    entitlementModel: String?,
    loadingDelete: Boolean,
    onNavigateAction: () -> Unit,
) {
    // Returning early when state is false removes the sheet together with its remembered state.
    if (!state) return
    ModalBottomSheet(
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        onDismissRequest = onDismiss,
        contentWindowInsets = { WindowInsets(0, 0, 0, 0) }
    ) {
        Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
            Text(text = "Delete account?", fontSize = 20.sp, fontWeight = FontWeight.Bold, fontFamily = RobotoSlab)
            Text(modifier = Modifier.padding(vertical = 16.dp),
                text = "Your account, collections and favorites will be deleted. This cannot be undone.")
            // A null or empty entitlementModel hides the store notice and its button, leaving
            // delete as the only action besides dismissing.
            if (!entitlementModel.isNullOrEmpty()) {
                Text(modifier = Modifier.padding(bottom = 16.dp),
                    text = "Deleting your account does not cancel your subscription. Cancel it in the store first.")
                // The button's content comes from deleteAccountCancelSubscriptionButton, passed in
                // as the content lambda.
                OutlinedButton(onClick = onNavigateAction, modifier = Modifier.fillMaxWidth(), content = deleteAccountCancelSubscriptionButton)
                Spacer(Modifier.height(16.dp))
            }
            // While loading, the button is disabled, so a second tap can't call delete again until
            // the caller clears loadingDelete.
            Button(
                onClick = delete,
                enabled = !loadingDelete,
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.error)
            ) {
                // The spinner takes the label's place inside the button, so the button keeps its
                // position in the layout.
                if (loadingDelete) CircularProgressIndicator(color = MaterialTheme.colorScheme.onError)
                else Text(text = "Delete account", color = MaterialTheme.colorScheme.onError)
            }
            Spacer(Modifier.height(32.dp))
        }
    }
}
