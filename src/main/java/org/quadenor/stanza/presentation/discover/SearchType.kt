/*
 * Immutable option record, held as a list in DiscoverState.searchTypes.
 */
package org.quadenor.stanza.presentation.discover

/**
 * Selection changes require copy(), since selected is a val.
 */
data class SearchType(
    val listPosition: Int,
    val title: String,
    val searchBarPlaceHolder: String,
    val variable: String,
    val icon: Int?,
    val selected: Boolean
)
