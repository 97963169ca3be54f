/*
 * Event singleton without payload; equality and toString come from data object.
 */
package org.quadenor.stanza.presentation.myLibrary

data object OnRetryCollections: MyLibraryEvents()
