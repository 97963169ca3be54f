package org.quadenor.stanza.presentation.settings.subscription

import org.quadenor.stanza.presentation.products.PackageUi

/**
 * Events related to the Subscription screen.
 */
sealed class SubscriptionEvents {
    /**
     * Dismisses the SnackBar that is displaying an error message.
     */
    data object OnClearSnackBarMessage: SubscriptionEvents()

    /**
     * In case there was an error retrieving the product (aka subscription package), this event
     * carries the [error].
     */
    data class OnSetProductError(val error: String): SubscriptionEvents()

    /**
     * Toggles the loading state of the clicked [packageUi] in the UI.
     *
     * @param packageUi the package that was clicked.
     */
    data class OnTogglePackageLoading(val packageUi: PackageUi): SubscriptionEvents()

    /**
     * Toggles the dialog that displays when the subscription is successful.
     */
    data object OnToggleSubscriptionSuccessDialog: SubscriptionEvents()

    /**
     * Toggles the bottom sheet for signing out of the app.
     */
    data object OnToggleSignOutSheet: SubscriptionEvents()

    /**
     * Signs the User out of the app if they confirm this action in the Sign Out Sheet.
     */
    data object OnSignOut: SubscriptionEvents()

    /**
     * Called when the subscription was a success.
     * */
    data object OnSubscriptionSuccess: SubscriptionEvents()
}
