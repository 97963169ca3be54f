package org.quadenor.stanza.presentation.settings.accountSettings

/** What the account settings screen tells AccountSettingsViewModel. */
sealed class AccountSettingsEvents {
    data object OnSheetToggle : AccountSettingsEvents()
    data object OnSignOut : AccountSettingsEvents()
    data object OnDeleteSheetToggle : AccountSettingsEvents()
    data object OnClearError : AccountSettingsEvents()
    data object OnDeleteAccount : AccountSettingsEvents()
    data class OnSetChangeNameDialog(val value: Boolean) : AccountSettingsEvents()
    data class OnNameChanged(val name: String) : AccountSettingsEvents()
    data object OnChangeName : AccountSettingsEvents()
}

/** The messages of AccountSettingsViewModel.channel: "success" after the account was deleted. */
object AccountSettingsEventEffect {
    const val NavigateToSignIn = "success"
    const val Cancel = "cancel"
}
