/*
 * Success callback for logInWith that ignores the customer info and created flag and only writes a
 * debug log line.
 */
package org.quadenor.stanza.presentation.products

import android.util.Log
import com.revenuecat.purchases.CustomerInfo

object UserIdSetLogger : Function2<CustomerInfo, Boolean, Unit> {
   override fun invoke(info: CustomerInfo, created: Boolean) {
      Log.d("TAG", "ProductScreen: Successfully set new user id")
   }
}
