package org.quadenor.stanza.presentation.products

data object OnToggleSignInSheet : ProductEvent()
