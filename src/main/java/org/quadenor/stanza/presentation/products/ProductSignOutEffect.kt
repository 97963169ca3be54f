/*
 * Collects userDeletedChannelFlow with a SignOutCollector given 20 and onSignedOut, suspending
 * until the flow ends or is cancelled.
 */
package org.quadenor.stanza.presentation.products

import org.quadenor.stanza.SignedOutCallback

class ProductSignOutEffect(
    private val viewModel: ProductScreenViewModel,
    private val onSignedOut: SignedOutCallback,
) {
    suspend fun collectUserDeletions() {
        viewModel
            .userDeletedChannelFlow
            .collect(SignOutCollector(20, onSignedOut))
    }
}
