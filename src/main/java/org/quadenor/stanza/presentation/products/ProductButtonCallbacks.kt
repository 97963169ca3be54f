/*
 * Acts as a one-argument callback whose behavior is chosen by classId. With 1 it logs a fixed
 * error message through SentryLogcatAdapter. With 0 it clears a semantics content description, and
 * with any other value it sets the sign-out button description.
 */
package org.quadenor.stanza.presentation.products

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import com.revenuecat.purchases.PurchasesError
import io.sentry.android.core.SentryLogcatAdapter

class ProductButtonCallbacks private constructor(
    private val classId: Int,
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (classId) {
            1 -> {
                val error = p1 as PurchasesError
                // The PurchasesError cast above is not included in the logged text.
                SentryLogcatAdapter.e(
                    "TAG",
                    "ProductScreen: Error setting new user id"
                )
            }

            0 -> (p1 as SemanticsPropertyReceiver).contentDescription = ""
            else -> (p1 as SemanticsPropertyReceiver).contentDescription = "Sign out instead button"
        }
    }

    companion object {
        // Error callback for logging in a new user id
        val instance = ProductButtonCallbacks(1)
        /**
         * Any classId other than 0 and 1 takes the else branch, so 2 sets the sign-out
         * description.
         */
        val instance1 = ProductButtonCallbacks(2)
    }
}
