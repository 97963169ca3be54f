package org.quadenor.stanza.presentation.products

data object OnRestorePurchases : ProductEvent()
