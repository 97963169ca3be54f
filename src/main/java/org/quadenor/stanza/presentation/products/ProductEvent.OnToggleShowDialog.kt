package org.quadenor.stanza.presentation.products

/**
 * text is nullable, so any handler of this event must cover null.
 */
data class OnToggleShowDialog(val text: String?) : ProductEvent()
