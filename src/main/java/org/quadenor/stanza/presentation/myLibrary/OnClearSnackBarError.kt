/*
 * Payload-free event singleton; data object supplies equality and a name-only toString.
 */
package org.quadenor.stanza.presentation.myLibrary

data object OnClearSnackBarError: MyLibraryEvents()
