/*
 * Stateless event object; being a data object, it prints as its bare name.
 */
package org.quadenor.stanza.presentation.myLibrary

data object OnClearSnackBarRemovedMessage: MyLibraryEvents()
