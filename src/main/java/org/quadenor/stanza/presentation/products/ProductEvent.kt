/*
 * Events the products screen sends: taps, toggles of dialogs, sheets and loading, and errors. Most
 * carry nothing. OnToggleLoading carries a package, OnToggleShowDialog a nullable text, and
 * SetGeneralError the error message.
 */
package org.quadenor.stanza.presentation.products

/** What the products screen tells ProductScreenViewModel. */
sealed class ProductEvent {
    data object OnDeleteAccountClicked : ProductEvent()
    data object OnFetchProducts : ProductEvent()
    data object OnRestorePurchases : ProductEvent()
    data object OnSignOut : ProductEvent()
    data object OnSubscriptionSuccess : ProductEvent()
    data object OnToggleAlreadySubscribedDialog : ProductEvent()
    data object OnToggleDeleteAccountSheet : ProductEvent()
    data class OnToggleLoading(val packageUi: PackageUi) : ProductEvent()
    data class OnToggleShowDialog(val text: String?) : ProductEvent()
    data object OnToggleSignInSheet : ProductEvent()
    data class SetGeneralError(val error: String): ProductEvent()
}
