/*
 * Lists the user actions and results that the buy prints screen can report, as sealed subtypes for
 * exhaustive when matching.
 */
package org.quadenor.stanza.presentation.settings.buyPrints


public sealed class BuyPrintsEvents {
    public data object OnRetry : BuyPrintsEvents()
    public data object OnToggleDialogOpen : BuyPrintsEvents()
    public data object OnPrintPurchaseSuccess : BuyPrintsEvents()
    public data object OnClearSnackBar : BuyPrintsEvents()
    public data class OnSetPurchaseError(val error: String) : BuyPrintsEvents()
}
