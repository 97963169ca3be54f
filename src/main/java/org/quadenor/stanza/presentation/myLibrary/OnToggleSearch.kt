/*
 * Fieldless event object; data object gives equality and a readable toString.
 */
package org.quadenor.stanza.presentation.myLibrary

data object OnToggleSearch: MyLibraryEvents()
