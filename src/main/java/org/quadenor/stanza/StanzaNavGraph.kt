package org.quadenor.stanza

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.currentBackStackEntryAsState
import io.sentry.compose.withSentryObservableEffect
import org.quadenor.stanza.presentation.homeBottomBar.BottomNavItem
import org.quadenor.stanza.presentation.homeBottomBar.BottomNavigationBar
import org.quadenor.stanza.presentation.ui.theme.StanzaTheme

/**
 * The app's screens in its theme: the auth and home graphs that NavHostContent registers, under the
 * home bar while a Discover, Browse or My Library destination is shown. The home graph is the start; its
 * Discover screen sends a visitor without a session to sign-up.
 */
@Composable
fun StanzaNavGraph(
    navController: NavHostController,
    activityViewModelFactory: ViewModelProvider.Factory,
    activityViewModelStore: ViewModelStore,
    arrangementPopUpTo: MutableState<String>,
    onFinish: () -> Unit,
    onShowHomeBar: () -> Unit,
) {
    val activity = LocalContext.current as MainActivity
    // Sentry records each destination change as a breadcrumb, as MainActivityContent's copy does.
    navController.withSentryObservableEffect()
    val entry by navController.currentBackStackEntryAsState()
    val showHomeBar = BottomNavItem.entries.any { it.route == entry?.destination?.route }
    StanzaTheme(false) {
        Scaffold(bottomBar = { if (showHomeBar) BottomNavigationBar(navController) }) { padding ->
            NavHost(
                navController = navController,
                startDestination = "home",
                modifier = Modifier.padding(padding),
                builder = NavHostContent(activity, navController, 0),
            )
        }
    }
}
