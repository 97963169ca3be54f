/*
 * Event wrapping one SortMenuItem; equality and hash follow that item alone.
 */
package org.quadenor.stanza.presentation.myLibrary

import org.quadenor.stanza.presentation.utils.sort.SortMenuItem

data class OnSort(val sortMenuItem: SortMenuItem): MyLibraryEvents()
