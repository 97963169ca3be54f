/*
 * Event wrapping one MyLibraryTabItem; data class equality compares only that tab.
 */
package org.quadenor.stanza.presentation.myLibrary

data class OnUndoRemove(val tab: MyLibraryTabItem): MyLibraryEvents()
