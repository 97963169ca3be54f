package org.quadenor.stanza.presentation.publicComposables.sheetsAndDialogs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import org.quadenor.stanza.presentation.ui.theme.RobotoSlab

// Label of the "Cancel Subscription" button in the delete-account sheet
internal val deleteAccountCancelSubscriptionButton: @Composable RowScope.() -> Unit = {
    Text(text = "Cancel Subscription", color = MaterialTheme.colorScheme.onSurface, fontFamily = RobotoSlab)
}

// Label of the "Manage" text button in the restore-subscription dialog
internal val restoreSubscriptionManageButton: @Composable RowScope.() -> Unit = {
    Text(text = "Manage")
}

// Label of the "Cancel" text button in the something-wrong dialog
internal val somethingWrongCancelButton: @Composable RowScope.() -> Unit = {
    Text(text = "Cancel")
}
