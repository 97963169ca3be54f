/*
 * A one-argument function whose action is chosen by classId: most ids set a fixed content
 * description on a semantics receiver, and id 1 takes a PurchasesError and ignores it. The
 * companion object keeps one instance for each of the four ids.
 */
package org.quadenor.stanza.presentation.signIn

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import com.revenuecat.purchases.PurchasesError

class SignInSemanticsLambda(
    private val classId: Int
) : (Any?) -> Unit {

    /**
     * p1 must have the type cast for its id, or the cast throws ClassCastException.
     */
    override fun invoke(p1: Any?) {
        when(classId) {
            0 -> (p1 as SemanticsPropertyReceiver).contentDescription = "Forgot password button"
            // purchase error callback that ignores the error
            1 -> (p1 as PurchasesError)
            2 -> (p1 as SemanticsPropertyReceiver).contentDescription = "Sign Up instead button"
            else -> (p1 as SemanticsPropertyReceiver).contentDescription = "Forgot password sheet"
        }
    }

    companion object {
        val purchaseError = SignInSemanticsLambda(1)
        val forgotPasswordButton = SignInSemanticsLambda(0)
        val signUpInstead = SignInSemanticsLambda(2)
        /**
         * Id 3 has no branch of its own and reaches the else branch.
         */
        val forgotPasswordSheet = SignInSemanticsLambda(3)
    }

}
