/*
 * Provides the account screen's two confirmation bottom sheets and the store's plan card. Each
 * sheet composes nothing while its state flag is false. Otherwise it opens a ModalBottomSheet
 * whose dismissal calls onDismiss. Neither sheet closes itself after its action runs, so the
 * caller has to clear the flag. ProductButton shows a RevenueCat package's identifier and
 * formatted price, and disables itself while isLoading is true.
 */
package sh.calvin.reorderable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.revenuecat.purchases.Package
import org.quadenor.stanza.presentation.publicComposables.PrimaryFilledButton
import org.quadenor.stanza.presentation.publicComposables.sheetsAndDialogs.deleteAccountCancelSubscriptionButton
import org.quadenor.stanza.presentation.ui.theme.RobotoSlab

/** Asks "Sign Out?"; "Yes" signs out. Shown while state is true; dismissing calls onDismiss. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SignOutSheet(state: Boolean, onDismiss: () -> Unit, signOutAction: () -> Unit) {
    // Returning early keeps the sheet out of composition. Setting state to false removes it
    // without onDismiss being called.
    if (!state) return
    ModalBottomSheet(onDismissRequest = onDismiss) {
        Column(modifier = Modifier.padding(24.dp), verticalArrangement = Arrangement.Top) {
            Text("Sign Out?", fontSize = 20.sp, fontWeight = FontWeight.Bold, fontFamily = RobotoSlab)
            Spacer(modifier = Modifier.height(32.dp))
            PrimaryFilledButton(text = "Yes", onClick = signOutAction)
            // The spacer's padding is the bottom navigation-bar inset and applies on every side,
            // so a 24 dp inset makes a 48 dp tall spacer below the button.
            Spacer(modifier = Modifier.padding(WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()))
        }
    }
}

/**
 * Asks before deleting the account for good. A store subscription is not cancelled by deleting
 * the account, so when the entitlement came from a purchase the sheet also offers "Cancel
 * Subscription", which opens the store's subscription page through onNavigateAction.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DeleteAccountSheet(
    state: Boolean,
    onDismiss: () -> Unit,
    delete: () -> Unit,
    entitlementModel: String?,
    loadingDelete: Boolean,
    onNavigateAction: () -> Unit,
) {
    if (!state) return
    ModalBottomSheet(onDismissRequest = onDismiss) {
        Column(modifier = Modifier.padding(24.dp), verticalArrangement = Arrangement.Top) {
            Text("Delete Account?", fontSize = 20.sp, fontWeight = FontWeight.Bold, fontFamily = RobotoSlab)
            Spacer(modifier = Modifier.height(16.dp))
            Text("Your account and everything saved with it will be deleted. This cannot be undone.")
            Spacer(modifier = Modifier.height(32.dp))
            // loadingDelete is passed straight through to the button's loading parameter.
            PrimaryFilledButton(text = "Delete", onClick = delete, loading = loadingDelete)
            // Only the exact string "purchase" shows the cancel option. A null or any other
            // entitlement source leaves Delete as the only button.
            if (entitlementModel == "purchase") {
                TextButton(onClick = onNavigateAction, modifier = Modifier.fillMaxWidth(), content = deleteAccountCancelSubscriptionButton)
            }
            // Uses the same navigation-bar spacer as the sign-out sheet, so it keeps the last
            // button above the system bar.
            Spacer(modifier = Modifier.padding(WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()))
        }
    }
}

/** One plan of the store: its name and price; a spinner replaces the price while it is bought. */
@Composable
fun ProductButton(rcPackage: Package, onClick: () -> Unit, isLoading: Boolean) {
    // With enabled set to !isLoading, the card ignores taps while a purchase is running. The 8 dp
    // vertical padding separates stacked plan cards.
    OutlinedCard(onClick = onClick, enabled = !isLoading, modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        Text(
            text = rcPackage.identifier,
            modifier = Modifier.fillMaxWidth().padding(start = 16.dp, top = 16.dp, end = 16.dp),
            fontFamily = RobotoSlab,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
        // The spinner takes the price's place rather than being added below it. align works here
        // because OutlinedCard lays out its content in a column.
        if (isLoading) {
            CircularProgressIndicator(modifier = Modifier.padding(16.dp).align(Alignment.CenterHorizontally))
        } else {
            // price.formatted is the store's price string, already formatted for display, shown in
            // primary under the identifier.
            Text(
                text = rcPackage.product.price.formatted,
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                color = MaterialTheme.colorScheme.primary,
                textAlign = TextAlign.Center
            )
        }
    }
}
