package org.quadenor.stanza.presentation.products

data object OnToggleAlreadySubscribedDialog : ProductEvent()
