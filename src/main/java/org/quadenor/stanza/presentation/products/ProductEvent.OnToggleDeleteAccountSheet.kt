package org.quadenor.stanza.presentation.products

data object OnToggleDeleteAccountSheet : ProductEvent()
