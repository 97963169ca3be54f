package org.quadenor.stanza.presentation.products

/**
 * A data object is one shared instance with no payload, so == and `is` both match it.
 */
data object OnDeleteAccountClicked : ProductEvent()
