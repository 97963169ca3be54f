package org.quadenor.stanza.presentation.utils.sort

/**
 * One sort choice: items of the same group are the two directions of one field; sortKey ("title asc")
 * is what the server and the saved setting take, and value is the same key. checked marks the choice
 * that matches the saved sort.
 */
data class SortMenuItem(val group: Int, val title: String, val sortKey: String, val selected: Boolean) {
    val value: String get() = sortKey
    var checked: Boolean = selected
}
