/*
 * Adapts the change-password view model into a no-argument callback, so each button can be handed
 * a plain function that forwards one event chosen at construction; any unmatched type toggles
 * new-password visibility.
 */
package org.quadenor.stanza.presentation.settings.changePassword

// type selects which event is sent to the view model
class ChangePasswordVisibilityToggle(
    private val viewModel: ChangePasswordViewModel,
    private val type: Int
) : () -> Unit {
    override fun invoke() {
        when(type){
            0 -> viewModel.onEvent(ChangePasswordEvents.OnToggleCurrentPasswordVisibility)
            1 -> viewModel.onEvent(ChangePasswordEvents.OnToggleConfirmNewPasswordVisibility)
            2 -> viewModel.onEvent(ChangePasswordEvents.OnUpdatePassword)
            else -> viewModel.onEvent(ChangePasswordEvents.OnToggleNewPasswordVisibility)
        }
    }
}
