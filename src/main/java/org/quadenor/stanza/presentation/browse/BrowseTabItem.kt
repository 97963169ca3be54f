package org.quadenor.stanza.presentation.browse

/** Browse's tabs; the entry order is the pager's page order (BrowseScreenPagerContent). */
enum class BrowseTabItem(val title: String) {
    Songs("Songs"),
    Books("Books"),
    Collections("Collections"),
    Topics("Topics"),
    Authors("Authors")
}
