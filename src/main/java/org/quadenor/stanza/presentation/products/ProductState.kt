/*
 * Immutable snapshot of the products screen, with its loading and error text plus flags for
 * sheets, dialogs, account deletion and purchase restoring.
 */
package org.quadenor.stanza.presentation.products

import org.quadenor.stanza.domain.models.UserNoTokensModel

/**
 * Every field has a default, so ProductState() gives no products, no user, nothing loading and
 * every sheet and dialog closed.
 */
data class ProductState(
    val productList: List<PackageUi> = emptyList(),
    val user: UserNoTokensModel? = null,
    val sourceOfUserLatestEntitlement: String? = null,
    val enableRetry: Boolean = false,
    val isLoading: Boolean = false,
    val generalError: String = "",
    val productsError: String = "",
    val signOutSheetIsOpen: Boolean = false,
    val deleteAccountSheetIsOpen: Boolean = false,
    val isDeleting: Boolean = false,
    val showDialog: Boolean = false,
    val dialogMessage: String? = null,
    val showAlreadySubscribedDialog: Boolean = false,
    val restoringPurchase: Boolean = false
)
