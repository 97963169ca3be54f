/*
 * Chooses what to draw from classId and calls itself with other ids to build each part. Id 0
 * applies StanzaTheme with false around id 3. Ids 1 and 2 are the cards shown inside the two
 * dialogs. Any other id builds the main screen: navigation, effects, optional dialogs and a
 * Scaffold. The flags showDialog and showSettingsDialog and the deepLink on activity drive the
 * main screen.
 */
package org.quadenor.stanza

import androidx.compose.material3.Card
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.window.Dialog
import androidx.navigation.compose.rememberNavController

import io.sentry.compose.withSentryObservableEffect

import org.quadenor.stanza.presentation.ui.theme.StanzaTheme

@Composable
fun MainActivityContent(
    activity: MainActivity,
    classId: Int
) {
    // For example, 0 enters the theme, which calls again with 3, which falls to else and builds
    // the main screen.
    when (classId) {
        0 -> {
          StanzaTheme(false) {
            MainActivityContent(activity, 3)
          }
        }
        1 -> Card {
          MainActivityCardContent(activity, 0)
        }
        2 -> Card {
          MainActivityCardContent(activity, 1)
        }
        else -> {
          // The controller is wrapped by Sentry's compose helper so that its navigation is
          // observed.
          val navController = rememberNavController().withSentryObservableEffect()
          val navBackStackEntry by navController.currentBackStackEntryFlow.collectAsState(initial = null)
          // A change in the back stack entry cancels the running effect and starts it again with
          // the new entry.
          LaunchedEffect(navBackStackEntry) {
            MainActivityEffect1(navBackStackEntry, activity)
          }
          // This reruns only when activity.deepLink changes.
          LaunchedEffect(activity.deepLink) {
            MainActivityEffect2(activity, navController)
          }
          // Both dialogs can show at once if both flags are true. Dismiss passes 0 or 2, while the
          // content uses ids 1 and 2.
          if(activity.showDialog) {
            Dialog(
              onDismissRequest = {
                MainActivityDialogDismiss(activity, 0)
              }
            ) {
              MainActivityContent(activity, 1)
            }
          }
          if(activity.showSettingsDialog) {
            Dialog(
              onDismissRequest = {
                MainActivityDialogDismiss(activity, 2)
              }
            ) {
              MainActivityContent(activity, 2)
            }
          }
          Scaffold(
            bottomBar = {
              MainActivityBottomBar(navController, activity)
            },
          ) { paddingValues ->
            MainActivityScaffoldContent(paddingValues, navController, activity)
          }
        }
    }
}
