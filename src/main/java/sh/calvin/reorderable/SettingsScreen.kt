/*
 * Hosts the settings content inside a Scaffold with a shared top bar. It mirrors the view model's
 * state into a local MutableState and passes that holder, the user, the navigation callbacks and
 * the build's version name to SettingsScreenContent.
 */
package sh.calvin.reorderable

import android.app.Activity
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import org.quadenor.stanza.BuildConfig
import org.quadenor.stanza.presentation.settings.SettingViewModel
import org.quadenor.stanza.presentation.settings.SettingsScreenContent
import org.quadenor.stanza.presentation.settings.settingsTopBar

/**
 * The settings root: the account with its print credits, recent prints, FAQs, links, the app's
 * version and, for admins only, the staging-server switch.
 */
@Composable
fun SettingsScreen(
    model: SettingViewModel? = null,
    onAccount: () -> Unit,
    onBuyPrints: () -> Unit,
    onRecentPrints: () -> Unit,
    onFaq: () -> Unit,
) {
    val viewModel = model ?: hiltViewModel()
    // The holder starts with the state's current value so the first frame has data. After that,
    // the keyed effect below copies each new emission into it, and the content receives the holder
    // itself rather than a snapshot.
    val state = remember { mutableStateOf(viewModel.state.value) }
    LaunchedEffect(viewModel) { viewModel.state.collect { state.value = it } }
    val context = LocalContext.current
    val scrollState = rememberScrollState()
    // The context must be an Activity, because the unchecked cast throws ClassCastException
    // otherwise.
    Scaffold(topBar = settingsTopBar) { paddingValues ->
        SettingsScreenContent(
            scrollState, state.value.user, onAccount, onBuyPrints, onRecentPrints, onFaq,
            BuildConfig.VERSION_NAME, state, context, viewModel, context as Activity
        ).Content(paddingValues)
    }
}
