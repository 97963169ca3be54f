/*
 * Holds everything the account settings screen shows in one immutable snapshot, which the view
 * model replaces through copy rather than changing fields.
 */
package org.quadenor.stanza.presentation.settings.accountSettings

import org.quadenor.stanza.domain.models.UserNoTokensModel

data class AccountSettingsState(
    val userNoTokensModel: UserNoTokensModel?,
    val signOutSheetOpen:Boolean,
    val deleteSheetOpen:Boolean,
    val loadingDelete:Boolean,
    val error:String,
    val expired:Boolean,
    val showUpdateUserNameDialog:Boolean,
    val name:String,
    val loadingNameChange:Boolean,
    val changeNameError:String
)
