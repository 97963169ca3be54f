package org.quadenor.stanza.presentation.settings.subscription

import org.quadenor.stanza.domain.models.UserNoTokensModel
import org.quadenor.stanza.presentation.products.PackageUi

/**
 * Screen state for subscriptions, where errorMessage and snackbarMessage use an empty string to
 * mean nothing to show.
 */
data class SubscriptionState(
    val user: UserNoTokensModel? = null,
    val daysLeft: Long? = null,
    val friendlyDate: String? = null,
    val planLabel: String = "",
    val source: String = "",
    val expiryMessage: String = "",
    val productList: List<PackageUi> = emptyList(),
    val snackbarMessage: String = "",
    val sheetOpen: Boolean = false,
    val showSuccessDialog: Boolean = false,
    val errorMessage: String = "",
    val isLoading: Boolean = false
)
