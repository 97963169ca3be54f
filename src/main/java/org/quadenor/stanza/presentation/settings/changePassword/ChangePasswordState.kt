/*
 * Immutable snapshot of the change-password screen: the user, which may be null, plus each of the
 * three password fields' text, error message and visibility flag, and the button, loading and
 * general error status.
 */
package org.quadenor.stanza.presentation.settings.changePassword

import org.quadenor.stanza.domain.models.UserNoTokensModel

data class ChangePasswordState(
    val user: UserNoTokensModel?,
    val enableButton: Boolean,
    val generalError: String,
    val isLoading: Boolean,
    val currentPassword: String,
    val currentPasswordError : String,
    val showCurrentPassword : Boolean,
    val newPassword : String,
    val newPasswordError : String,
    val showNewPassword : Boolean,
    val confirmNewPassword : String,
    val confirmNewPasswordError : String,
    val showConfirmNewPassword : Boolean
)
