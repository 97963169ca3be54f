package org.quadenor.stanza.presentation.settings.subscription

import org.quadenor.stanza.domain.models.UserNoTokensModel
import org.quadenor.stanza.presentation.products.PackageUi

/**
 * Screen state for subscriptions, where productError and snackBarString use an empty string to
 * mean nothing to show.
 */
data class SubscriptionState(
    val user: UserNoTokensModel?,
    val timeRemaining: Long?,
    val friendlyDate: String?,
    val friendlySource: String,
    val source: String,
    val sourceText: String,
    val productList: List<PackageUi>,
    /** Snackbar message to be displayed; empty when there is none. */
    val snackBarString: String,
    /** Whether the sheet is open. */
    val sheetOpen: Boolean,
    val showSuccessDialog: Boolean,
    val productError: String,
    val showSubscriptionSuccessDialog: Boolean
)
