package org.quadenor.stanza.presentation.products

import org.quadenor.stanza.domain.models.UserNoTokensModel

/**
 * Immutable snapshot of the products screen; change it through copy so related flags and errors
 * update together.
 */
data class ProductState(
    val productList: List<Any?>,
    val user: UserNoTokensModel?,
    val currentEntitlement: String?,
    val showFreeTrial: Boolean,
    val grantTrialLoading: Boolean,
    val generalError: String,
    val productError: String,
    val signOutSheetIsOpen: Boolean,
    val deleteAccountSheetIsOpen: Boolean,
    val loadingDelete: Boolean,
    val showDialog: Boolean,
    val successDialogText: String?,
    val showAlreadySubscribedDialog: Boolean,
    val loadingRestore: Boolean
)
