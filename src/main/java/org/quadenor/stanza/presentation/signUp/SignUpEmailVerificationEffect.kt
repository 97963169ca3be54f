/*
 * Suspends while collecting the view model's channel, handing every emitted map to a
 * SignUpEmailVerificationCollector built from these arguments.
 */
package org.quadenor.stanza.presentation.signUp

import android.app.Activity

class SignUpEmailVerificationEffect(
    private val viewModel: SignUpViewModel,
    private val activity: Activity?,
    private val onEmailVerified: (String) -> Unit
) {
    suspend fun run() {
        viewModel.channel.collect(SignUpEmailVerificationCollector(activity, onEmailVerified, viewModel))
    }
}
