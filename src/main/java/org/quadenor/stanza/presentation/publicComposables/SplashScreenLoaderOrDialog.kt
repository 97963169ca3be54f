/*
 * Picks what to render by classId: 0 shows SplashScreenLoader, and any other value shows
 * SubscriptionSuccessfulDialog. The same flag goes to the loader as isOnline but to the dialog as
 * visible.
 */
package org.quadenor.stanza.presentation.publicComposables

import androidx.compose.runtime.Composable

// Shows the splash screen loader for classId 0, otherwise the subscription successful dialog.
class SplashScreenLoaderOrDialog(
    private val classId: Int,
    private val visible: Boolean,
    private val error: String,
    private val onReload: () -> Unit
): @Composable () -> Unit {

    @Composable
    override fun invoke() {
        when (classId) {
            0 -> SplashScreenLoader(error = error, onReload = onReload, isOnline = visible)
            else -> SubscriptionSuccessfulDialog(error = error, onReload = onReload, visible = visible)
        }
    }
}
