/*
 * Runs action only while the lifecycle is at least state, restarting when key1 or key2 changes and
 * doing nothing while key2 is null.
 */
package org.quadenor.stanza.presentation.songImage

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import java.io.File

@Composable
fun RepeatOnLifecycleEffect(
    key1: Any?,
    key2: File?,
    state: Lifecycle.State = Lifecycle.State.STARTED,
    action: suspend CoroutineScope.() -> Unit
) {
    val lifecycleOwner = LocalLifecycleOwner.current

    LaunchedEffect(key1, key2) {
        // Nothing to run until the file is available
        if (key2 == null) {
            return@LaunchedEffect
        }

        // Suspends here until the effect is cancelled, starting action on reaching state and
        // cancelling it below.
        lifecycleOwner.lifecycle.repeatOnLifecycle(state, action)
    }
}
