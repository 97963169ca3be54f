/*
 * Draws the settings screen as one scrolling column: account rows, support links, the app version
 * and an admin-only staging-server switch, plus a confirmation dialog outside the column.
 * Navigation goes through the callbacks passed in, and link rows start ACTION_VIEW intents through
 * the held context. Everything shown is read from state.value, but the switch and dialog write
 * their changes to viewModel._state. The staging flag changes only when the dialog is confirmed,
 * and confirming also calls finishAffinity on the activity.
 */
package org.quadenor.stanza.presentation.settings

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import kotlinx.coroutines.flow.update
import org.quadenor.stanza.domain.models.UserNoTokensModel
import org.quadenor.stanza.presentation.signUp.SettingItem
import org.quadenor.stanza.presentation.utils.SettingsLabel

/**
 * Holds the screen's inputs as fields so Content needs only the scaffold padding; the Account row
 * reads the user field, while credits and roles are read from state instead.
 */
class SettingsScreenContent(
    private val scrollState: ScrollState,
    private val user: UserNoTokensModel?,
    private val onAccountClicked: () -> Unit,
    private val onBuyPrints: () -> Unit,
    private val onRecentPrints: () -> Unit,
    private val onFaq: () -> Unit,
    private val versionName: String,
    private val state: MutableState<SettingState>,
    private val context: Context,
    private val viewModel: SettingViewModel,
    private val activity: Activity,
) {
    @Composable
    fun Content(paddingValues: PaddingValues) {
        val colors = MaterialTheme.colorScheme
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Spacer(modifier = Modifier.height(16.dp))
            SettingsLabel("Account")
            // When user or its name is null, a null subtitle is passed to SettingItem.
            SettingItem("Account", user?.name, onClick = { onAccountClicked() })
            HorizontalDivider()
            // Interpolation turns a null user or null credits into the text "null", so the row
            // then reads "null Available".
            SettingItem("Buy Prints", "${state.value.user?.credits} Available", onClick = { onBuyPrints() })
            HorizontalDivider()
            SettingItem("Recently Printed", onClick = { onRecentPrints() })

            Spacer(modifier = Modifier.height(16.dp))
            SettingsLabel("Support")
            SettingItem("FAQs", onClick = { onFaq() })
            HorizontalDivider()
            // Opening a link depends on an installed app that handles ACTION_VIEW for the URL; if
            // none exists, startActivity throws ActivityNotFoundException.
            SettingItem(
                "Terms & Privacy Policy",
                onClick = {
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/terms")))
                }
            )
            HorizontalDivider()
            SettingItem(
                "Contact Stanza Music",
                onClick = {
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/contact")))
                }
            )
            HorizontalDivider()
            // Shown in the outline color so it reads as secondary information rather than a
            // tappable row.
            Text(
                text = "Version $versionName",
                modifier = Modifier.padding(16.dp),
                color = colors.outline
            )

            // The comparison with true turns a null user or null roles into false, so the section
            // appears only when roles contains exactly "admin".
            if(state.value.user?.roles?.contains("admin") == true){
                Spacer(modifier = Modifier.height(24.dp))
                SettingsLabel("The Gold Pot")

                Row(modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                    Text("Staging Server", modifier = Modifier.padding(0.dp))
                    // The weighted spacer takes all free width, pushing the switch to the row's
                    // right edge.
                    Spacer(modifier = Modifier.weight(1f))
                    // The checked state always comes from useStagingServer; the new value passed
                    // to onCheckedChange is ignored; the switch only asks, and Close App stores the toggle.
                    Switch(
                        state.value.useStagingServer,
                        onCheckedChange = {
                            viewModel._state.update { it.copy(showCloseAppDialog = true) }
                        }
                    )
                }
            }
        }

        // The dialog sits outside the scrolling Column, so the scroll position does not affect it,
        // and it shows whenever showCloseAppDialog is true.
        if(state.value.showCloseAppDialog){
            // Dismissing by back press or an outside tap only clears the flag, leaving
            // useStagingServer unchanged.
            Dialog(
                onDismissRequest = {
                    viewModel._state.update { it.copy(showCloseAppDialog = false) }
                }
            ) {
                // On submit, the negated value is read when the button is clicked (false becomes
                // true, true becomes false) and stored through the view model. Then finishAffinity
                // finishes this activity and those below it in the task, because the change needs
                // a restart.
                MyAlertDialog(
                    title = "Are you sure?",
                    text = "You will have to restart the app for settings to persist.",
                    submitText = "Close App",
                    onCancel = {
                        viewModel._state.update { it.copy(showCloseAppDialog = false) }
                    },
                    onSubmitClick = {
                        viewModel.setUseStagingServer(!state.value.useStagingServer)
                        activity.finishAffinity()
                    }
                )
            }
        }
    }
}
