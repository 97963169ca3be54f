/*
 * Initializers for screen state: the menu starts hidden, the pager has three pages, and the first
 * tab is selected. Each call creates a new state object.
 */
package org.quadenor.stanza.presentation.myLibrary

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf

val showMenuStateInit: () -> MutableState<Boolean> = { mutableStateOf(false) }

val pageCountInit: () -> Int = { 3 }

val selectedTabStateInit: () -> MutableIntState = { mutableIntStateOf(0) }
