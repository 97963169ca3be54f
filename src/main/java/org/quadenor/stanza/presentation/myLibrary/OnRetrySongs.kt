/*
 * Singleton event carrying no data; data object provides its name-only toString.
 */
package org.quadenor.stanza.presentation.myLibrary

data object OnRetrySongs: MyLibraryEvents()
