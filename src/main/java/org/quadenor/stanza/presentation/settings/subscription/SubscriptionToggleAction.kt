package org.quadenor.stanza.presentation.settings.subscription

/**
 * An action that toggles the sign out sheet or the subscription success dialog.
 *
 * @param viewModel [SubscriptionViewModel] to update VM.
 */
class SubscriptionToggleAction(
    private val viewModel: SubscriptionViewModel,
    private val classId: Int
) : () -> Unit {
    override fun invoke() {
        // Ids 0 and 1 both toggle the sign-out sheet, and any other id toggles the subscription
        // success dialog.
        when (classId) {
            0 -> {
                viewModel.onEvent(SubscriptionEvents.OnToggleSignOutSheet)
            }
            1 -> {
                viewModel.onEvent(SubscriptionEvents.OnToggleSignOutSheet)
            }
            else -> {
                viewModel.onEvent(SubscriptionEvents.OnToggleSubscriptionSuccessDialog)
            }
        }
    }
}
