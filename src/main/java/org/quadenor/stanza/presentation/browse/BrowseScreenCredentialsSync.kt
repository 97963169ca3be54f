/*
 * Relays credential-expiry events from the view model to the screen's callback.
 */
package org.quadenor.stanza.presentation.browse

class BrowseScreenCredentialsSync(
    private val viewModel: BrowseViewModel,
    private val onCredentialsExpired: () -> Unit
) {
    suspend fun run() {
        // Collection suspends run until the stream ends or its coroutine is cancelled.
        viewModel.channel.collect { event ->
            when (event) {
                DeviceChannelEvents.CredentialsExpired -> onCredentialsExpired()
            }
        }
    }
}
