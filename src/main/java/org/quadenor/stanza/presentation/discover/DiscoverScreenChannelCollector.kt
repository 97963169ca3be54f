/*
 * Collects the view model's channel once, on first composition, handing each value to
 * DiscoverScreenUserIdCollector.
 */
package org.quadenor.stanza.presentation.discover

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

@Composable
fun DiscoverScreenChannelCollector(
    viewModel: DiscoverViewModel,
    activity: Activity?,
    onCredentialsExpired: (String) -> Unit
) {

    // The Unit key means recompositions never restart this collection.
    LaunchedEffect(Unit) {

        viewModel.channel.collect(DiscoverScreenUserIdCollector(activity, onCredentialsExpired))
    }
}
