/*
 * Turns a String route into a navigation call on the held controller, with classId choosing how:
 * ids 0 through 3 navigate with default options, and any other id adds the songListNavigate option
 * builder.
 */
package org.quadenor.stanza

import androidx.navigation.NavHostController
import kotlin.jvm.internal.Lambda

class NavPathLambda(
    private val navController: NavHostController,
    private val classId: Int
) : Lambda<Unit>(1), Function1<Any?, Unit> {

    override fun invoke(item: Any?): Unit {
        when (classId) {
            0 -> {
                navController.navigate(route = item as String)
                return Unit
            }

            1 -> {
                navController.navigate(route = item as String)
                return Unit
            }

            2 -> {
                navController.navigate(route = item as String)
                return Unit
            }

            3 -> {
                navController.navigate(route = item as String)
                return Unit
            }

            else -> {
                // Any classId outside 0 to 3 lands here, so an unexpected id still navigates, only
                // with the extra option builder applied.
                navController.navigate(
                    route = item as String,
                    builder = NavBuilderActions.songListNavigate
                )
                return Unit
            }
        }
    }
}
