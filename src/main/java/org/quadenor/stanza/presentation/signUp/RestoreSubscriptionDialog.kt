/*
 * Shows a modal restore-purchase dialog whose body and single button both switch on
 * purchaseSuccessful. When it is false, the dialog shows the caller's message and a Restore
 * Purchase button. When it is true, it shows fixed restart text and a Restart button. The caller
 * owns the flags and the callbacks, so the dialog keeps no state of its own.
 */
package org.quadenor.stanza.presentation.signUp

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog

@Composable
fun RestoreSubscriptionDialog(
    context: Context,
    showDialog: Boolean,
    purchaseSuccessful: Boolean,
    message: String,
    onDismiss: () -> Unit,
    onRestore: () -> Unit,
) {
    // Nothing composes while showDialog is false. Dismissing only calls onDismiss, so the caller
    // has to clear showDialog.
    if (showDialog) {
        // The button row has no cancel button, so besides onRestore the dialog can only be left by
        // tapping outside or pressing back, which both reach onDismiss.
        Dialog(
            onDismissRequest = onDismiss
        ) {
            Surface(
                shape = RoundedCornerShape(8.dp),
                tonalElevation = 8.dp,
                modifier = Modifier.fillMaxWidth()
            ) {
                Column(
                    modifier = Modifier
                        .padding(16.dp)
                ) {
                    Text("Restore Purchase", fontSize = 20.sp, fontWeight = FontWeight.Bold)
                    // message is shown only when purchaseSuccessful is false.
                    Text(
                        text = if (purchaseSuccessful) {
                            "Successfully restored the plan. Please press 'Restart' so that the" +
                                    " purchase can refresh."
                        } else {
                            message
                        },
                        fontSize = 16.sp,
                        modifier = Modifier.padding(vertical = 12.dp)
                    )
                    // This spacer sits below the body text's own 12dp bottom padding, so the gap
                    // above the button is 36dp.
                    Spacer(modifier = Modifier.height(24.dp))
                    // Arrangement.End pushes the single button to the right edge of the dialog.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The same onRestore runs under both labels; the caller uses
                        // purchaseSuccessful to choose between restoring and restarting.
                        TextButton(onClick = onRestore) {
                            Text(if (purchaseSuccessful) "Restart" else "Restore Purchase")
                        }
                    }
                }
            }
        }
    }
}
