/*
 * Holds one snapshot of the buy prints screen: the user, which may be null, the purchasable
 * packages, the dialog and update flags, and the error and snackbar texts.
 */
package org.quadenor.stanza.presentation.settings.buyPrints

import com.revenuecat.purchases.Package
import org.quadenor.stanza.domain.models.UserNoTokensModel

public data class BuyPrintsState(
    val user: UserNoTokensModel?,
    val differentAmountDialogOpen: Boolean,
    val productList: List<Package>,
    val errorString: String,
    val purchaseError: String,
    val snackBarMessage: String,
    val updatingCredits: Boolean
)
