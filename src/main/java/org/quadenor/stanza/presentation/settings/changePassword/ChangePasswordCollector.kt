/*
 * Calls onPasswordChange for each value collected from the view model's channel, suspending while
 * collection runs.
 */
package org.quadenor.stanza.presentation.settings.changePassword

class ChangePasswordCollector(
    private val viewModel: ChangePasswordViewModel,
    private val onPasswordChange: () -> Unit
) {
    suspend fun collect() {
        viewModel.channel.collect {
            onPasswordChange()
        }
    }
}
