/*
 * Shows a modal bottom sheet that confirms sign-out. It opens only while the caller's open flag is
 * true and hands every choice back to the caller through callbacks. Apart from the sheet state it
 * remembers, it holds no state, and none of its buttons changes the open flag, so closing the
 * sheet after a choice is up to whoever owns that flag.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package org.quadenor.stanza.presentation.publicComposables

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.quadenor.stanza.presentation.ui.theme.RobotoSlab

/**
 * Asks to sign out: "Sign out" runs signOutAction, and "Sign out of all devices" shows when the caller
 * gives signOutEverywhere. Callers name the same things in several ways (state/isOpen,
 * signOutAction/signOutLocalOnly); each later name defaults to the earlier one.
 */
@Composable
fun SignOutSheet(
    state: Boolean = false,
    onDismiss: () -> Unit = {},
    signOutAction: () -> Unit = {},
    isOpen: Boolean = state,
    signOutLocalOnly: () -> Unit = signOutAction,
    signOutEverywhere: (() -> Unit)? = null,
) {
    // Returning early leaves nothing in composition, so the remembered sheet state is dropped and
    // made afresh each time the sheet opens.
    if (!isOpen) return
    // skipPartiallyExpanded opens the sheet straight to full height, and the zero insets from
    // SignOutSheetInsets keep system-bar padding out of the content.
    ModalBottomSheet(
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        onDismissRequest = onDismiss,
        contentWindowInsets = SignOutSheetInsets
    ) {
        Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
            Text(text = "Sign out?", fontSize = 20.sp, fontWeight = FontWeight.Bold, fontFamily = RobotoSlab)
            Spacer(Modifier.height(24.dp))
            // signOutLocalOnly defaults to signOutAction, so a caller passing either name reaches
            // this button.
            PrimaryFilledButton(text = "Sign out", onClick = signOutLocalOnly)
            // Without signOutEverywhere, both the button and the spacer above it are left out, so
            // the gaps between the remaining buttons stay even.
            if (signOutEverywhere != null) {
                Spacer(Modifier.height(16.dp))
                OutLineButton(modifier = Modifier.fillMaxWidth(), onClick = signOutEverywhere, buttonText = "Sign out of all devices")
            }
            Spacer(Modifier.height(16.dp))
            // Cancel calls the same onDismiss that a swipe down or a tap outside the sheet calls.
            OutLineButton(modifier = Modifier.fillMaxWidth(), onClick = onDismiss, buttonText = "Cancel")
            Spacer(Modifier.height(32.dp))
        }
    }
}
