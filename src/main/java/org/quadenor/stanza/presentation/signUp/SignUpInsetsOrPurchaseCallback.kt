/*
 * Holds stateless lambdas: zero window insets for composables, and two purchase-library callbacks
 * that only log and ignore their error, customer info and created flag.
 */
package org.quadenor.stanza.presentation.signUp

import android.util.Log
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.Composable
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.PurchasesError

// Provides empty window insets.
val SignUpNoInsets: @Composable () -> WindowInsets = { WindowInsets(0, 0, 0, 0) }

val SignUpReceiveCallback = { purchasesError: PurchasesError ->
    Log.e("TAG", "SignUpScreen: Error setting new user id")
}

val SignUpInsetsOrPurchaseCallback = { customerInfo: CustomerInfo, created: Boolean ->
    Log.d("TAG", "SignUpScreen: Successfully set new user id")
}
