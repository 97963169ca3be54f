/*
 * Starts a RevenueCat purchase of the clicked package when invoked, after toggling that package's
 * loading state and clearing any earlier error message.
 */
package org.quadenor.stanza.presentation.products

import android.app.Activity
import com.revenuecat.purchases.PurchaseParams
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.purchaseWith

class PurchaseClickAction(
   private val viewModel: ProductScreenViewModel,
   private val ui: PackageUi,
   private val activity: Activity?
) : Function0<Unit> {
   override fun invoke() {
      viewModel.onEvent(ProductEvent.OnToggleLoading(ui))
      viewModel.onEvent(ProductEvent.SetGeneralError(""))

      // With a null activity no purchase begins. Otherwise purchaseWith receives classId 0 as its
      // error callback and classId 1 as its success callback.
      activity?.let {
         Purchases.sharedInstance.purchaseWith(
            PurchaseParams.Builder(
               it,
               ui.rcPackage
            ).build(),
            ProductPurchaseCallbacks(viewModel, ui, 0),
            ProductPurchaseCallbacks(viewModel, ui, 1)
         )
      }
   }
}
