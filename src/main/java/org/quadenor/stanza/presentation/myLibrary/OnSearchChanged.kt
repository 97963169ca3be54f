/*
 * Event holding a query string; two are equal exactly when their queries match.
 */
package org.quadenor.stanza.presentation.myLibrary

data class OnSearchChanged(val query: String): MyLibraryEvents()
