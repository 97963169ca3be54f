/*
 * Event holding one page number; data class equality compares only that number.
 */
package org.quadenor.stanza.presentation.myLibrary

data class OnPageSwiped(val page: Int): MyLibraryEvents()
