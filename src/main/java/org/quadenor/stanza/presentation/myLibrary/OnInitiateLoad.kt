/*
 * Singleton event with no fields; data object equality makes every reference equal.
 */
package org.quadenor.stanza.presentation.myLibrary

data object OnInitiateLoad: MyLibraryEvents()
