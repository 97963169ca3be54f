/*
 * Hosts the app's Compose UI: a navigation graph plus two notification-permission dialogs, each
 * shown or hidden by Compose state fields on the activity. onCreate sets transparent system bars
 * and builds the content. One effect watches the back stack and records certain top-level routes
 * into the activity view model, which the nav graph reads. A second effect passes intents stored
 * by onNewIntent to the nav controller as deep links.
 */
package org.quadenor.stanza

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import androidx.navigation.compose.rememberNavController
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MainActivity: Hilt_MainActivity() {

    /**
     * Assigned to this activity in onCreate; being lateinit, reading it before then throws. The
     * settings dialog uses it to start the app-details screen.
     */
    lateinit var context: Context

    /**
     * Scoped to this activity, so it outlives configuration changes; the nav graph receives its
     * arrangementPopUpToVariable, and onShowHomeBar sets its otherReasonToShowHomeBar.
     */
    val viewModel by viewModels<MainActivityViewModel>()

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * activity reaches STARTED.
     */
    private val notificationPermissionRequest = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->

    }

    /**
     * Compose state, so setting it true or false recomposes the content and shows or hides the
     * permission-request dialog.
     */
    var showDialog by mutableStateOf(false)

    var showSettingsDialog by mutableStateOf(false)

    var showSplashScreen by mutableStateOf(true)

    /**
     * Holds an intent still waiting to be handled as a deep link; null means none is waiting.
     */
    var deepLink by mutableStateOf<Intent?>(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context = this
        // Both scrims are transparent, so the status bar stays see-through, and auto picks light
        // or dark icons from the system theme.
        enableEdgeToEdge(statusBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT))
        setContent {
            MaterialTheme {
                val navController = rememberNavController()
                // Starts as null before the flow's first emission, which is why the effect below
                // uses ?.let.
                val currentBackStackEntry by navController.currentBackStackEntryFlow.collectAsState(null)
                // Remember the last top-level screen so arrangements can pop back up to it
                LaunchedEffect(key1 = currentBackStackEntry) {
                    currentBackStackEntry?.let {
                        // Only these five routes are recorded. Navigating to "discover" stores
                        // "discover"; any other route leaves the last stored value unchanged.
                        // Routes are compared as templates, so the collection route matches
                        // whatever id was used.
                        if (
                            it.destination.route == "my_library" ||
                            it.destination.route == "discover" ||
                            it.destination.route == "browse" ||
                            it.destination.route == "create_collection" ||
                            it.destination.route == "add_songs_collection/{collectionId}"
                        ) {
                            viewModel.arrangementPopUpToVariable.value = it.destination.route ?: ""
                        }
                    }
                }

                // Keyed on deepLink, so the effect reruns whenever a new intent is stored.
                // Clearing it after handling stops the same intent being handled twice. The clear
                // also reruns the effect, which then does nothing.
                LaunchedEffect(key1 = deepLink) {
                    if (deepLink != null) {
                        navController.handleDeepLink(deepLink)
                        deepLink = null
                    }
                }

                if (showDialog) {
                    AlertDialog(
                        onDismissRequest = {
                            showDialog = false
                        },
                        title = stringResource(R.string.notifications_permission_dialog_title),
                        message = stringResource(R.string.notifications_permission_dialog_message),
                        primaryBtnText = "Allow",
                        onPrimaryButtonClick = {
                            if (Build.VERSION.SDK_INT >= 33) {
                                // POST_NOTIFICATIONS is a runtime permission only from API 33. On
                                // older versions the button just closes the dialog.
                                notificationPermissionRequest.launch(Manifest.permission.POST_NOTIFICATIONS)
                            }
                            showDialog = false
                        },
                        onDismissButtonClick = {
                            showDialog = false
                        }
                    )
                }

                if (showSettingsDialog) {
                    AlertDialog(
                        onDismissRequest = {
                            showSettingsDialog = false
                        },
                        title = stringResource(R.string.enable_notification_permission_in_settings_dialog_title),
                        message = stringResource(R.string.enable_notification_permission_in_settings_dialog_message),
                        primaryBtnText = stringResource(R.string.enable_notification_permission_in_settings_dialog_button_text),
                        onPrimaryButtonClick = {
                            showSettingsDialog = false
                            context.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null)))
                        },
                        dismissBtnText = stringResource(R.string.ok),
                        onDismissButtonClick = {
                            showSettingsDialog = false
                        },
                    )
                }

                // The nav graph is always composed: its Discover destination draws the splash
                // while showSplashScreen is true.
                StanzaNavGraph(
                    navController = navController,
                    activityViewModelFactory = defaultViewModelProviderFactory,
                    activityViewModelStore = viewModelStore,
                    arrangementPopUpTo = viewModel.arrangementPopUpToVariable,
                    onFinish = { finish() },
                    onShowHomeBar = { viewModel.otherReasonToShowHomeBar.value = true },
                )
            }
        }
    }

    /**
     * An already-running instance receives new intents here rather than in onCreate. Storing the
     * intent in deepLink triggers the deep-link effect.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        deepLink = intent
    }

}
