package org.quadenor.stanza.presentation.products

data object OnSubscriptionSuccess : ProductEvent()
