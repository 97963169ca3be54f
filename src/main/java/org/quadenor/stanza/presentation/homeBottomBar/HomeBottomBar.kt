package org.quadenor.stanza.presentation.homeBottomBar

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import org.quadenor.stanza.presentation.signUp.SignUpScreenAction

/**
 * The home bar: Discover, Browse and My Library. The selection starts on "discover" and follows the
 * destination the controller reaches; a tap records the usage source and navigates.
 */
@Composable
fun BottomNavigationBar(navController: NavController) {
    val currentRoute = remember { mutableStateOf("discover") }
    LaunchedEffect(navController) { trackSelectedRoute(navController, currentRoute) }
    NavigationBar {
        for (item in BottomNavItem.entries) {
            NavigationBarItem(
                selected = item.route == currentRoute.value,
                onClick = SignUpScreenAction(item, 7, navController),
                icon = { BottomNavIcon(item, currentRoute) },
                label = { BottomNavLabel(item, currentRoute) },
                colors = NavigationBarItemDefaults.colors(indicatorColor = MaterialTheme.colorScheme.primary)
            )
        }
    }
}
