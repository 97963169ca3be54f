package org.quadenor.stanza.presentation.settings.buyPrints

import org.quadenor.stanza.presentation.signUp.SignUpScreenKt

/**
 * Sealed, so an exhaustive when must cover all five events; only OnSetPurchaseError carries data.
 */
public sealed class BuyPrintsEvents : SignUpScreenKt() {
    public data object OnRetry : BuyPrintsEvents()
    public data object OnToggleDialogOpen : BuyPrintsEvents()
    public data object OnPrintPurchaseSuccess : BuyPrintsEvents()
    public data object OnClearSnackBar : BuyPrintsEvents()
    public data class OnSetPurchaseError(val error: String) : BuyPrintsEvents()
}
