/*
 * Shows the account's subscription status and the actions that go with it, driven by one view
 * model. The view model's state flow is copied into a local Compose state, and every section reads
 * that single snapshot, so a new emission recomposes the whole screen. Which middle section
 * appears depends on the state's source string. The sign-out row, the sign-out sheet and the
 * purchase dialog send the integer codes 1, 0 and 2 to SubscriptionToggleAction and do not change
 * state themselves. Actual sign-out happens only in the sheet's action, which sends the event
 * before calling onSignedOut.
 */
package sh.calvin.reorderable

import android.app.Activity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import org.quadenor.stanza.R
import org.quadenor.stanza.presentation.publicComposables.SubscriptionSuccessfulDialog
import org.quadenor.stanza.presentation.settings.subscription.PackagePurchaseAction
import org.quadenor.stanza.presentation.settings.subscription.SemanticsDescriptionAction
import org.quadenor.stanza.presentation.settings.subscription.SubscriptionEvents
import org.quadenor.stanza.presentation.settings.subscription.SubscriptionToggleAction
import org.quadenor.stanza.presentation.settings.subscription.SubscriptionViewModel
import org.quadenor.stanza.presentation.settings.subscription.manageSubscriptionLabel
import org.quadenor.stanza.presentation.settings.subscription.showSnackbarEffect
import org.quadenor.stanza.presentation.ui.theme.RobotoSlab
import org.quadenor.stanza.presentation.utils.openSubscriptionPage

/**
 * Subscription and billing: the user's plan and how long it lasts, a link to manage a store
 * subscription, plans to upgrade from a free trial, and sign-out (then onSignedOut).
 */
@Composable
fun SubscriptionScreen(model: SubscriptionViewModel? = null, onSignedOut: () -> Unit) {
    // With no model passed in, Hilt supplies the view model from the current view model store
    // owner, so all callers in that scope share one instance.
    val viewModel = model ?: hiltViewModel()
    // The state is seeded with the flow's current value, so the first frame has real data before
    // collection starts.
    val state = remember { mutableStateOf(viewModel.state.value) }
    // Keyed on the view model, so collection restarts only if a different model is passed in.
    LaunchedEffect(viewModel) { viewModel.state.collect { state.value = it } }
    val context = LocalContext.current
    val snackbarHostState = remember { SnackbarHostState() }
    // The effect is cancelled and relaunched each time snackbarMessage changes value. Setting the
    // same message twice in a row does not relaunch it.
    LaunchedEffect(state.value.snackbarMessage) { showSnackbarEffect(snackbarHostState, viewModel, state) }
    // Reading state.value here subscribes this composable to every update pushed by the collector
    // above.
    val subscription = state.value

    Scaffold(snackbarHost = { SnackbarHost(snackbarHostState) }) { paddingValues ->
        Column(
            modifier = Modifier.padding(paddingValues).fillMaxSize().padding(horizontal = 24.dp).verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(48.dp))
            Text(text = "Stanza", fontFamily = RobotoSlab, fontSize = 40.sp, fontWeight = FontWeight.Bold, color = MaterialTheme.colorScheme.primary)
            Spacer(modifier = Modifier.height(24.dp))
            Text(text = "The Gospel Sheet Music App", fontFamily = RobotoSlab, fontSize = 20.sp, textAlign = TextAlign.Center)
            Spacer(modifier = Modifier.height(36.dp))
            Row(modifier = Modifier.fillMaxWidth()) {
                Icon(painterResource(R.drawable.baseline_card_membership_24), "Membership type", tint = MaterialTheme.colorScheme.primary)
                Spacer(modifier = Modifier.width(16.dp))
                Column {
                    Text(text = "Membership type", fontWeight = FontWeight.Bold)
                    // An empty plan label is the only case that hides the days-left and expiry
                    // lines.
                    if (subscription.planLabel.isEmpty()) {
                        Text(text = "Your account status is unknown.")
                    } else {
                        Text(text = "Your ${subscription.planLabel} is active")
                        Text(text = "${subscription.daysLeft} days remaining")
                        Text(text = subscription.expiryMessage, color = MaterialTheme.colorScheme.outline)
                    }
                }
            }
            // The source string is compared literally. "purchase" shows the store link, "trial"
            // shows the upgrade offer, and any other value, including an empty one, shows neither
            // section.
            if (subscription.source == "purchase") {
                Spacer(modifier = Modifier.height(24.dp))
                TextButton(
                    onClick = { openSubscriptionPage(context) },
                    modifier = Modifier.semantics(properties = SemanticsDescriptionAction.manageSubscription),
                    content = manageSubscriptionLabel
                )
                Text(text = "If you originally subscribed on an iOS device, you must manage your subscription with that device.", fontSize = 12.sp)
            }
            if (subscription.source == "trial") {
                Spacer(modifier = Modifier.height(24.dp))
                Text(text = "Upgrade to a subscription", fontSize = 22.sp, fontWeight = FontWeight.Bold)
                Spacer(modifier = Modifier.height(12.dp))
                Text(text = "A subscription allows access to printing songs and other pro features.", textAlign = TextAlign.Center)
                // The error line animates in and out as the message becomes non-empty or empty. It
                // does not depend on the product list's state.
                AnimatedVisibility(visible = subscription.errorMessage.isNotEmpty()) {
                    Text(text = subscription.errorMessage, color = MaterialTheme.colorScheme.error, modifier = Modifier.padding(vertical = 12.dp))
                }
                // An empty product list always shows the spinner, so an offer with no products
                // looks the same as one that is still loading.
                if (subscription.productList.isEmpty()) {
                    CircularProgressIndicator(modifier = Modifier.padding(16.dp))
                } else {
                    // The safe cast passes null instead of throwing when the composition's context
                    // is not an Activity itself.
                    subscription.productList.forEach { product ->
                        ProductButton(product.rcPackage, PackagePurchaseAction(viewModel, product, context as? Activity), product.isLoading)
                    }
                }
            }
            Spacer(modifier = Modifier.height(24.dp))
            Row(horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
                Text(text = "Have a different account?", fontSize = 14.sp, fontWeight = FontWeight.Bold, color = MaterialTheme.colorScheme.outline)
                Spacer(modifier = Modifier.width(8.dp))
                // This button only sends code 1. It does not sign out.
                TextButton(onClick = SubscriptionToggleAction(viewModel, 1), modifier = Modifier.semantics(properties = SemanticsDescriptionAction.signOutInstead)) {
                    Text("Sign Out")
                }
            }
            Spacer(modifier = Modifier.height(48.dp))
        }
    }

    // Placed after the Scaffold so that it draws over the screen. The event is sent before
    // onSignedOut, so the view model handles sign-out before the caller navigates away.
    SignOutSheet(
        state = subscription.sheetOpen,
        onDismiss = SubscriptionToggleAction(viewModel, 0),
        signOutAction = {
            viewModel.onEvent(SubscriptionEvents.OnSignOut)
            onSignedOut()
        }
    )
    // Visibility follows the state flag. Dismissing sends code 2 and does not hide the dialog
    // directly.
    SubscriptionSuccessfulDialog(
        showDialog = subscription.showSuccessDialog,
        text = "Purchase was successful",
        onDismissRequest = SubscriptionToggleAction(viewModel, 2)
    )
}
