/*
 * Turns RevenueCat purchase outcomes into ProductEvent calls on the view model. With classId 1 it
 * handles the success pair of transaction and customer info. Any other classId handles the error
 * pair of PurchasesError and a user-cancelled flag.
 */
package org.quadenor.stanza.presentation.products

import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.PurchasesErrorCode
import com.revenuecat.purchases.models.StoreTransaction

class ProductPurchaseCallbacks(
   private val viewModel: ProductScreenViewModel,
   private val ui: PackageUi,
   private val classId: Int,
) : Function2<Any?, Any?, Unit> {
   override fun invoke(p1: Any?, p2: Any?) {

      when (classId) {
         1 -> {
            val transaction = p1 as StoreTransaction?
            val info = p2 as CustomerInfo

            // A missing "basic" entry gives null, which is not equal to true. When access is
            // false, this branch sends no event.
            val hasAccess = info.entitlements["basic"]?.isActive == true

            if (hasAccess) {
               viewModel.onEvent(ProductEvent.OnToggleLoading(ui))
               viewModel.onEvent(
                  ProductEvent.OnToggleShowDialog(
                     "Purchase was successful"
                  )
               )
               viewModel.onEvent(ProductEvent.OnSubscriptionSuccess)
            }
         }
         else -> {
            val error = p1 as PurchasesError
            val userCancelled = p2 as Boolean

            // Loading is toggled before cancellation is checked, so a user cancel ends loading
            // without any dialog or message.
            viewModel.onEvent(ProductEvent.OnToggleLoading(ui))

            if (!userCancelled) {
               if (error.code == PurchasesErrorCode.ProductAlreadyPurchasedError) {
                  viewModel.onEvent(ProductEvent.OnToggleAlreadySubscribedDialog)
               } else {
                  viewModel.onEvent(ProductEvent.SetGeneralError(error.message))
               }
            }
         }
      }
   }
}
