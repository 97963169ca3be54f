/*
 * Zero-argument callbacks that navigate on a shared NavHostController, with classId picking one of
 * three actions.
 */
package org.quadenor.stanza

import androidx.navigation.NavHostController
import kotlin.jvm.internal.Lambda

/** Navigation callbacks on [navController], selected by [classId]. */
class NavigateActions(
    private val navController: NavHostController,
    private val classId: Int
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        when (classId) {
            0 -> {
                navController.navigate(
                    "song_image?song_id="
                )
            }
            1 -> {
                // The Boolean result of popBackStack is discarded.
                navController.popBackStack()
            }
            else -> {
                // Any classId other than 0 and 1 opens buy_prints.
                navController.navigate(
                    "buy_prints"
                )
            }
        }
    }
}
