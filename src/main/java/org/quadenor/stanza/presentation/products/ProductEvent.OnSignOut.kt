package org.quadenor.stanza.presentation.products

data object OnSignOut : ProductEvent()
