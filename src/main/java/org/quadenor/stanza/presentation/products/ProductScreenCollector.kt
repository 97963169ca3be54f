/*
 * Reacts to each map emitted by the view model's channel. The "userId" key is used to configure or
 * switch the RevenueCat user and then fetch products. A non-empty "nav" key is handed to
 * onSubscriptionSuccess. Both keys are checked independently, so one emission can do both, userId
 * first.
 */
package org.quadenor.stanza.presentation.products

import android.app.Activity
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import com.revenuecat.purchases.logInWith
import kotlinx.coroutines.flow.FlowCollector
import org.quadenor.stanza.SubscriptionSuccessCallback
import org.quadenor.stanza.presentation.utils.REVENUECAT_API_KEY

class ProductScreenCollector(
   private val activity: Activity?,
   private val onSubscriptionSuccess: SubscriptionSuccessCallback,
   private val viewModel: ProductScreenViewModel
) : FlowCollector<Map<String, Any?>> {
   override suspend fun emit(value: Map<String, Any?>) {

      // Runs only for a non-empty userId and a non-null activity, since the activity is passed to
      // the configuration builder.
      if ((value["userId"] as CharSequence?)?.isNotEmpty() == true && activity != null) {
         val userId = value["userId"] as String?
         val key = REVENUECAT_API_KEY

         if (!Purchases.isConfigured) {
            Purchases.configure(
               PurchasesConfiguration.Builder(
                  activity,
                  key
               ).appUserID(userId).build()
            )
            viewModel.onEvent(
               ProductEvent
                  .OnFetchProducts
            )
         } else {
            val currentAppUserId = Purchases.sharedInstance.appUserID

            // A different id goes through logInWith, with ProductButtonCallbacks.instance handling
            // errors and UserIdSetLogger handling success. Products are fetched right after the
            // call starts, without waiting for either callback.
            if (currentAppUserId != userId) {
               userId?.let {
                  Purchases
                     .sharedInstance
                     .logInWith(it, ProductButtonCallbacks.instance, UserIdSetLogger)
                  viewModel.onEvent(
                     ProductEvent
                        .OnFetchProducts
                  )
               }
            } else {
               viewModel.onEvent(ProductEvent.OnFetchProducts)
            }
         }

      }

      if ((value["nav"] as CharSequence?)?.isNotEmpty() == true) {
         val nav = value["nav"] as String?
         if (nav != null) {
            onSubscriptionSuccess(nav)
         }
      }
   }
}
