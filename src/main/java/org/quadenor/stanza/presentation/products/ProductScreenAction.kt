/*
 * Maps each classId to one ProductEvent sent to the view model. Several ids share an event: 0 and
 * 4 toggle the sign-in sheet, 2 and 3 restore purchases, and 5 and 6 toggle the delete-account
 * sheet. Any unlisted id, such as 8, sends OnToggleShowDialog with null.
 */
package org.quadenor.stanza.presentation.products

class ProductScreenAction(
    private val viewModel: ProductScreenViewModel,
    private val classId: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (classId) {
            2 -> viewModel.onEvent(ProductEvent.OnRestorePurchases)
            1 -> viewModel.onEvent(ProductEvent.OnToggleAlreadySubscribedDialog)
            3 -> viewModel.onEvent(ProductEvent.OnRestorePurchases)
            4 -> viewModel.onEvent(ProductEvent.OnToggleSignInSheet)
            5 -> viewModel.onEvent(ProductEvent.OnToggleDeleteAccountSheet)
            6 -> viewModel.onEvent(ProductEvent.OnToggleDeleteAccountSheet)
            7 -> viewModel.onEvent(ProductEvent.OnDeleteAccountClicked)
            0 -> viewModel.onEvent(ProductEvent.OnToggleSignInSheet)
            else -> viewModel.onEvent(ProductEvent.OnToggleShowDialog(null))
        }
    }
}
