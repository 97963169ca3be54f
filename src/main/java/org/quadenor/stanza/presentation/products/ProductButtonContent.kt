/*
 * Renders one of five composables picked by classId. It casts the untyped rcPackage and onClick
 * fields to whatever each target expects and passes isLoading through unchanged. A classId paired
 * with arguments of the wrong types fails with ClassCastException during composition, not when the
 * object is built.
 */
package org.quadenor.stanza.presentation.products

import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.ResolvedTextDirection
import androidx.compose.ui.unit.SelectionHandleIcon
import androidx.core.os.BundleCompat
import com.revenuecat.purchases.Package
import org.quadenor.stanza.presentation.utils.GoogleSignUpButton
import sh.calvin.reorderable.ProductButton
import sh.calvin.reorderable.SignOutSheet

// classId selects which composable this instance re-renders
class ProductButtonContent(
    private val classId: Int,
    private val rcPackage: Any,
    private val onClick: Any,
    private val isLoading: Boolean,
) {
    @Composable
    fun invoke() {
        when (classId) {
            1 -> {
                SelectionHandleIcon(
                    rcPackage as Modifier,
                    onClick as () -> Unit,
                    isLoading
                )
            }

            0 -> {
                // Case 0 needs rcPackage to be a RevenueCat Package and onClick a no-argument
                // lambda.
                ProductButton(
                    rcPackage = rcPackage as Package,
                    onClick = onClick as () -> Unit,
                    isLoading = isLoading
                )
            }

            3 -> {
                // For case 3 both fields hold no-argument lambdas, and onClick is passed before
                // rcPackage, after isLoading.
                SignOutSheet(
                    isLoading,
                    onClick as () -> Unit,
                    rcPackage as () -> Unit
                )
            }

            2 -> {
                BundleCompat.TextFieldSelectionHandle(
                    isLoading,
                    rcPackage as ResolvedTextDirection,
                    onClick as TextFieldSelectionManager
                )
            }

            else -> {
                // Every classId not matched above, such as 4, lands here and needs rcPackage to be
                // a String.
                GoogleSignUpButton(
                    isLoading,
                    rcPackage as String,
                    onClick as () -> Unit
                )
            }
        }
    }

}
