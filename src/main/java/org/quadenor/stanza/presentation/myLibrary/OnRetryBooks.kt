/*
 * Fieldless singleton event whose toString prints just its own name.
 */
package org.quadenor.stanza.presentation.myLibrary

data object OnRetryBooks: MyLibraryEvents()
