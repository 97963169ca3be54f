package org.quadenor.stanza.presentation.homeBottomBar

import org.quadenor.stanza.R

/** The home bottom bar's items; each route is a destination of the home graph. */
enum class BottomNavItem(
    val route: String,
    val label: String,
    val selectedIcon: Int,
    val unselectedIcon: Int
) {
    Discover("discover", "Discover", R.drawable.twotone_manage_search_24, R.drawable.twotone_manage_search_24),
    Browse("browse", "Browse", R.drawable.menu_book_24, R.drawable.menu_book_24),
    MyLibrary("my_library", "My Library", R.drawable.baseline_favorite_24, R.drawable.baseline_favorite_border_24),
    Settings("settings", "Settings", R.drawable.baseline_settings_24, R.drawable.baseline_settings_24)
}
