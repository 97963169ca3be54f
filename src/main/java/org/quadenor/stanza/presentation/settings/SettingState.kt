/*
 * An immutable snapshot of the settings screen: an optional user, the staging-server flag and
 * whether the close-app dialog is shown.
 */
package org.quadenor.stanza.presentation.settings

import org.quadenor.stanza.domain.models.UserNoTokensModel

data class SettingState(val user: UserNoTokensModel?, val useStagingServer: Boolean, val showCloseAppDialog: Boolean)
