/*
 * Shows the subscription paywall and hands every user action to the view model, so the screen
 * itself keeps no state of its own. State arrives through collectAsState, and two keyed effects
 * run the view model's subscription and sign-out collectors for as long as the screen is composed.
 * Each button gets a ProductScreenAction or PurchaseClickAction object that wraps the view model;
 * the integer passed with it selects the action, and the same integer can be passed from more than
 * one place. The sign-out sheet, delete sheet and the two dialogs are composed after the Scaffold
 * and show or hide according to flags in the state.
 */
package sh.calvin.reorderable

import android.app.Activity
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
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import org.quadenor.stanza.presentation.products.ProductButtonCallbacks
import org.quadenor.stanza.presentation.products.ProductEvent
import org.quadenor.stanza.presentation.products.ProductScreenAction
import org.quadenor.stanza.presentation.products.ProductScreenEffect
import org.quadenor.stanza.presentation.products.ProductScreenViewModel
import org.quadenor.stanza.presentation.products.ProductSignOutEffect
import org.quadenor.stanza.presentation.products.PurchaseClickAction
import org.quadenor.stanza.presentation.publicComposables.SubscriptionSuccessfulDialog
import org.quadenor.stanza.presentation.signUp.RestoreSubscriptionDialog
import org.quadenor.stanza.presentation.ui.theme.RobotoSlab
import org.quadenor.stanza.presentation.utils.openSubscriptionPage

/**
 * The paywall for a signed-in user without a valid entitlement: the store's plans, restore, sign
 * out and delete account. Once the backend shows a valid entitlement the view model sends "home"
 * to onSubscriptionSuccess; after sign-out or deletion onSignedOut leaves for the auth screens.
 */
@Composable
fun ProductScreen(
    model: ProductScreenViewModel? = null,
    onSignedOut: () -> Unit,
    onSubscriptionSuccess: (String) -> Unit,
) {
    // A model passed in by the caller is used as is. Without one, Hilt supplies the view model
    // scoped to the current navigation entry, so returning to this screen finds the same instance.
    val viewModel = model ?: hiltViewModel()
    val state by viewModel.state.collectAsState()
    val context = LocalContext.current
    // The safe cast gives null when the context is not an Activity, so the effects and purchase
    // actions below must cope with a null activity.
    val activity = context as? Activity

    // Keyed on the view model, this collector starts once and restarts only if a different view
    // model instance arrives. It is cancelled when the screen leaves composition.
    LaunchedEffect(viewModel) { ProductScreenEffect(viewModel, activity, onSubscriptionSuccess).collectSubscriptionEvents() }
    // This runs in its own effect so that both collectors run at the same time; putting both calls
    // in one coroutine would leave the second waiting on the first.
    LaunchedEffect(viewModel) { ProductSignOutEffect(viewModel, onSignedOut).collectUserDeletions() }

    Scaffold { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize()
                .padding(horizontal = 24.dp)
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(48.dp))
            Text(text = "Stanza", fontFamily = RobotoSlab, fontSize = 40.sp, fontWeight = FontWeight.Bold, color = MaterialTheme.colorScheme.primary)
            Spacer(modifier = Modifier.height(24.dp))
            Text(text = "The Gospel Sheet Music App", fontFamily = RobotoSlab, fontSize = 20.sp, textAlign = TextAlign.Center)
            Spacer(modifier = Modifier.height(36.dp))
            Text(text = "Upgrade to a subscription", fontSize = 22.sp, fontWeight = FontWeight.Bold)
            Spacer(modifier = Modifier.height(12.dp))
            Text(text = "A subscription allows access to printing songs and other pro features.", textAlign = TextAlign.Center)
            Spacer(modifier = Modifier.height(12.dp))
            // The general error wins and the products error shows only when the general one is
            // empty. For example, generalError "" and productsError "Offline" gives "Offline".
            val error = state.generalError.ifEmpty { state.productsError }
            if (error.isNotEmpty()) {
                Text(text = error, color = MaterialTheme.colorScheme.error, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
            }
            Spacer(modifier = Modifier.height(12.dp))
            // An empty list with no products error is read as still loading and shows the spinner.
            // An empty list with an error shows only the error text above.
            if (state.productList.isEmpty()) {
                if (state.productsError.isEmpty()) CircularProgressIndicator()
            } else {
                // Each package gets its own button and its own loading flag, so one pending
                // purchase spins only its own button.
                state.productList.forEach { packageUi ->
                    ProductButton(packageUi.rcPackage, PurchaseClickAction(viewModel, packageUi, activity), packageUi.isLoading)
                }
            }
            Spacer(modifier = Modifier.height(12.dp))
            // The button is disabled while restoringPurchase is true, which blocks repeat taps.
            // Action 2 is also passed as onRestore to the already-subscribed dialog below, so both
            // controls send the same action.
            TextButton(onClick = ProductScreenAction(viewModel, 2), enabled = !state.restoringPurchase) {
                Text("Restore Purchase")
            }
            Spacer(modifier = Modifier.height(24.dp))
            Row(horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
                Text(text = "Have a different account?", fontSize = 14.sp, fontWeight = FontWeight.Bold, color = MaterialTheme.colorScheme.outline)
                Spacer(modifier = Modifier.width(8.dp))
                // The semantics properties come from a shared object, so this button's test and
                // accessibility properties are defined elsewhere.
                TextButton(onClick = ProductScreenAction(viewModel, 0), modifier = Modifier.semantics(properties = ProductButtonCallbacks.instance1)) {
                    Text("Sign Out")
                }
            }
            TextButton(onClick = ProductScreenAction(viewModel, 5)) {
                Text("Delete Account", color = MaterialTheme.colorScheme.error)
            }
            Spacer(modifier = Modifier.height(48.dp))
        }
    }

    // The confirm action sends two events in order, OnToggleSignInSheet and then OnSignOut, and
    // then navigates away at once. It does not wait for any result from the view model.
    SignOutSheet(
        state = state.signOutSheetIsOpen,
        onDismiss = ProductScreenAction(viewModel, 4),
        signOutAction = {
            viewModel.onEvent(ProductEvent.OnToggleSignInSheet)
            viewModel.onEvent(ProductEvent.OnSignOut)
            onSignedOut()
        }
    )
    // The delete sheet gets the source of the latest entitlement, and its navigate action opens
    // the subscription page using this screen's context.
    DeleteAccountSheet(
        state = state.deleteAccountSheetIsOpen,
        onDismiss = ProductScreenAction(viewModel, 6),
        delete = ProductScreenAction(viewModel, 7),
        entitlementModel = state.sourceOfUserLatestEntitlement,
        loadingDelete = state.isDeleting,
        onNavigateAction = { openSubscriptionPage(context) }
    )
    // A null dialogMessage is shown as empty text rather than hiding the dialog; only showDialog
    // controls whether it appears.
    SubscriptionSuccessfulDialog(
        showDialog = state.showDialog,
        text = state.dialogMessage ?: "",
        onDismissRequest = ProductScreenAction(viewModel, -1)
    )
    // purchaseSuccessful is fixed to false here, and only showAlreadySubscribedDialog decides
    // whether the dialog is visible.
    RestoreSubscriptionDialog(
        context = context,
        showDialog = state.showAlreadySubscribedDialog,
        purchaseSuccessful = false,
        message = "This plan was already bought with your store account. Restore it to continue.",
        onDismiss = ProductScreenAction(viewModel, 1),
        onRestore = ProductScreenAction(viewModel, 2)
    )
}
