package org.quadenor.stanza.presentation.products

data object OnFetchProducts : ProductEvent()
