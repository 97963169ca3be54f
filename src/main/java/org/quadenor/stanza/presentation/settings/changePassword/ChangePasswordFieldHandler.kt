package org.quadenor.stanza.presentation.settings.changePassword

// type 0..2 forwards a text change of the matching field; any other type submits the form
class ChangePasswordFieldHandler(
    private val viewModel: ChangePasswordViewModel,
    private val type: Int
) : (Any) -> Unit{
    /**
     * For types 0..2, value must be a String or the cast throws ClassCastException; for other
     * types value is ignored.
     */
    override fun invoke(value: Any) {
       when(type){
           0 -> viewModel.onEvent(ChangePasswordEvents.OnCurrentPasswordChanged(value as String))
           1 -> viewModel.onEvent(ChangePasswordEvents.OnNewPasswordChanged(value as String))
           2 -> viewModel.onEvent(ChangePasswordEvents.OnConfirmNewPasswordChanged(value as String))
           else -> viewModel.onEvent(ChangePasswordEvents.OnUpdatePassword)
       }
    }
}
