package org.quadenor.stanza.presentation.homeBottomBar

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

fun trackSelectedRoute(
    navController: NavController,
    selectedRoute: MutableState<String>
) {
    // Destinations with a null route, or a route outside the bottom bar, leave the previous
    // selection unchanged.
    navController.addOnDestinationChangedListener { _, navDestination, _ ->
        navDestination.route?.let { route ->
            // Only destinations that belong to a bottom bar item change the selection
            if (route in BottomNavItem.entries.map { it.route }) {
                selectedRoute.value = route
            }
        }
    }
}
