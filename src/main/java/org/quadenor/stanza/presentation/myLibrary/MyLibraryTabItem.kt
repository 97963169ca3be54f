package org.quadenor.stanza.presentation.myLibrary

/** My Library's tabs; the entry order is the pager's page order. */
enum class MyLibraryTabItem(val title: String) {
    Songs("Songs"),
    Books("Books"),
    Collections("Collections")
}

typealias MyLibraryTabs = MyLibraryTabItem
