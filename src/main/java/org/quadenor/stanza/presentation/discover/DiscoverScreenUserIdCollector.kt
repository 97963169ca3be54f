/*
 * Treats each channel value as a map and checks two keys independently, in order: a non-empty
 * "userId" configures the billing SDK for that user, or switches its logged-in user, when an
 * activity is present; a non-empty "nav" string goes to onCredentialsExpired. A single value can
 * trigger both.
 */
package org.quadenor.stanza.presentation.discover

import android.app.Activity
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import com.revenuecat.purchases.logInWith
import kotlinx.coroutines.flow.FlowCollector

class DiscoverScreenUserIdCollector(
    private val activity: Activity?,
    private val onCredentialsExpired: (String) -> Unit
) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {

        // A value that is not a Map throws ClassCastException here, before either key is read.
        val map = value as Map<*, *>

        // Configure RevenueCat for the user, or switch the logged-in user if it changed
        if(!(map["userId"] as CharSequence?).isNullOrEmpty() && activity != null) {

            val userId = map["userId"] as String?

            if(!Purchases.isConfigured) {
                Purchases.configure(
                    PurchasesConfiguration.Builder(activity, "goog_REVENUECAT_API_KEY_PLACEHOLDER")
                        .appUserID(userId)
                        .build()
                )
            }
            else {
                // Once configured, a login happens only when the ID differs, so repeated emissions
                // of the same user do nothing; a failed login is only logged.
                if (Purchases.sharedInstance.appUserID != userId) {
                    if (userId != null) {
                        Purchases.sharedInstance.logInWith(
                            userId,
                            rcOnErrorCallback,
                            LOG_USER_ID
                        )
                    }
                }
            }
        }

        if(!(map["nav"] as CharSequence?).isNullOrEmpty()) {
            val navRoute = map["nav"].toString()
            onCredentialsExpired.invoke(navRoute)
        }
    }
}
