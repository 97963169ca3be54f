/*
 * Collects the view model's channel with a new ProductScreenCollector built from this effect's
 * activity and callback. It returns only when the flow completes or the coroutine is cancelled.
 */
package org.quadenor.stanza.presentation.products

import android.app.Activity
import org.quadenor.stanza.SubscriptionSuccessCallback

class ProductScreenEffect(
   private val viewModel: ProductScreenViewModel,
   private val activity: Activity?,
   private val onSubscriptionSuccess: SubscriptionSuccessCallback
) {
   suspend fun collectSubscriptionEvents() {
      viewModel
         .channel
         .collect(
            ProductScreenCollector(activity, onSubscriptionSuccess, viewModel)
         )
   }
}
