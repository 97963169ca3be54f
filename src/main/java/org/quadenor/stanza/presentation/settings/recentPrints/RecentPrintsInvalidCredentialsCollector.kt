/*
 * Suspends while collecting the view model's invalid-credentials stream. It hands each emitted
 * value to an UpdateCollectionCollector that holds the expired-credentials callback.
 */
package org.quadenor.stanza.presentation.settings.recentPrints

import org.quadenor.stanza.CredentialsExpiredCallback

class RecentPrintsInvalidCredentialsCollector (
    private val viewModel: RecentPrintViewModel,
    private val onCredentialsExpired: CredentialsExpiredCallback
) {

    suspend operator fun invoke() {

        viewModel.recentlyPrintedInvalidCredentialsChannel
            .collect (
                UpdateCollectionCollector(27, onCredentialsExpired)
            )
    }
}
