package org.quadenor.stanza.presentation.products

/**
 * Equality includes isLoading, so a copy with the flag flipped no longer equals this packageUi.
 */
data class OnToggleLoading(val packageUi: PackageUi) : ProductEvent()
