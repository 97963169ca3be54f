/*
 * Lists the user actions on the change-password screen as a sealed hierarchy, so a when over them
 * can be exhaustive. The three Changed events carry the field's new text, while the toggles and
 * the update request carry no data.
 */
package org.quadenor.stanza.presentation.settings.changePassword

sealed class ChangePasswordEvents{
    data class OnCurrentPasswordChanged(val currentPassword: String) : ChangePasswordEvents()
    data class OnNewPasswordChanged(val newPassword: String) : ChangePasswordEvents()
    data class OnConfirmNewPasswordChanged(val confirmNewPasswordChanged: String) : ChangePasswordEvents()
    data object OnToggleCurrentPasswordVisibility : ChangePasswordEvents()
    data object OnToggleNewPasswordVisibility : ChangePasswordEvents()
    data object OnToggleConfirmNewPasswordVisibility : ChangePasswordEvents()
    data object OnUpdatePassword : ChangePasswordEvents()
}
