package org.quadenor.stanza.presentation.products

/**
 * Unlike OnToggleShowDialog, error is non-null and must always be supplied.
 */
data class SetGeneralError(val error: String): ProductEvent()
