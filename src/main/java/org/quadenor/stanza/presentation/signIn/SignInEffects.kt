/*
 * Collects sign-in results from the view model's channel, each a string map. A non-empty userId
 * with a non-null activity makes sure Purchases is set up for that user and then sends
 * OnFetchRCUser. A non-empty nav value is handed to onSignedInSuccessful, checked independently of
 * userId.
 */
package org.quadenor.stanza.presentation.signIn

import android.app.Activity
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import com.revenuecat.purchases.logInWith
import org.quadenor.stanza.presentation.utils.REVENUECAT_API_KEY

suspend fun SignInViewModel.collectSignIn(
    activity: Activity?,
    onSignedInSuccessful: (String) -> Unit,
) {
    signInChannel.collect { userData ->
        if (!userData["userId"].isNullOrEmpty() && activity != null) {
            val uid = userData["userId"]
            val onFetchRCUser = SignInEvents.OnFetchRCUser
            // The first sign-in configures Purchases with the uid as its app user ID. Later
            // sign-ins call logInWith only when the current app user ID differs.
            if (!Purchases.isConfigured) {
                Purchases.configure(
                    PurchasesConfiguration.Builder(activity, REVENUECAT_API_KEY)
                        .appUserID(uid)
                        .build()
                )
                onEvent(onFetchRCUser)
            } else {
                if (Purchases.sharedInstance.appUserID != uid) {
                    if (uid != null) {
                        Purchases.sharedInstance.run { logInWith(uid, SignInSemanticsLambda.purchaseError) { _, _ -> } }
                        onEvent(onFetchRCUser)
                    }
                } else {
                    onEvent(onFetchRCUser)
                }
            }
        }
        if (!userData["nav"].isNullOrEmpty()) {
            userData["nav"]?.let { onSignedInSuccessful(it) }
        }
    }
}
