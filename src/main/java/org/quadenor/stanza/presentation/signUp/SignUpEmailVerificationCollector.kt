/*
 * Handles each map emitted during sign-up email verification in two independent steps: a non-empty
 * "userId" with an activity present makes sure RevenueCat is configured or logged in as that user,
 * then sends OnFetchRCUser to the view model; a non-empty "nav" value is afterwards passed to
 * onEmailVerified. Either key may appear without the other.
 */
package org.quadenor.stanza.presentation.signUp

import android.app.Activity
import android.util.Log
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import com.revenuecat.purchases.logInWith
import kotlinx.coroutines.flow.FlowCollector
import org.quadenor.stanza.presentation.utils.REVENUECAT_API_KEY

class SignUpEmailVerificationCollector(
    private val activity: Activity?,
    private val onEmailVerified: (String) -> Unit,
    private val viewModel: SignUpViewModel
) : FlowCollector<Map<String, String?>> {

    override suspend fun emit(value: Map<String, String?>) {
        val userId = value["userId"]
        if (!userId.isNullOrEmpty()) {
            // With a null activity the whole RevenueCat step is skipped, yet nav is still handled.
            activity?.let { act ->
                val userIDstring = value["userId"]
                // The first configuration sets the user id directly, so no separate login call is
                // made here.
                if (!Purchases.isConfigured) {
                    Log.d("RevenueCat", "SignUpScreen: Configuring RC")
                    Purchases.configure(
                        PurchasesConfiguration
                            .Builder(act, REVENUECAT_API_KEY)
                            .appUserID(userIDstring)
                            .build()
                    )
                    viewModel.onEvent(SignUpEvents.OnFetchRCUser)
                } else {
                    val purchases = Purchases.sharedInstance
                    val rcUserId = purchases.appUserID
                    if (rcUserId != userIDstring) {
                        Log.d("RevenueCat", "SignUpScreen: Logging in RC")
                        if (userIDstring != null) {
                            // OnFetchRCUser is sent right after the login call is started, without
                            // waiting for its callbacks.
                            purchases.logInWith(
                                userIDstring,
                                onError = { },
                                onSuccess = { _, _ -> },
                            )
                            viewModel.onEvent(SignUpEvents.OnFetchRCUser)
                        }
                    } else {
                        viewModel.onEvent(SignUpEvents.OnFetchRCUser)
                    }
                }
            }
        }
        val nav = value["nav"]
        if (!nav.isNullOrEmpty()) {
            if(nav != null) {
                onEmailVerified(nav)
            }
        }
    }
}
