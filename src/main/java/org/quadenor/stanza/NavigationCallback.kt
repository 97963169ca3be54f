/*
 * Maps an integer classId, fixed at construction, to one NavHostController action and performs it
 * each time the instance is invoked as a no-argument function. Every id either navigates to a
 * route string or pops the back stack. Ids 2 and 12 also pass options from NavBuilderActions to
 * configure that navigation.
 */
package org.quadenor.stanza

import androidx.navigation.NavHostController

// classId selects which navigation action this callback performs
class NavigationCallback(private val navController: NavHostController, private val classId: Int) : () -> Unit {
    override fun invoke() {
        // Several ids share an action: for example 1, 3 and 6 all pop the back stack, and 15 and
        // 22 both open auth. Any id above 28 or below 0 falls to the else branch and opens faq.
        when (classId) {
            0 -> navController.navigate("signin")
            1 -> navController.popBackStack()
            2 -> navController.navigate("signup", NavBuilderActions.productsNavigate)
            3 -> navController.popBackStack()
            4 -> navController.navigate("create_collection")
            5 -> navController.navigate("buy_prints")
            6 -> navController.popBackStack()
            7 -> navController.navigate("move_and_scale")
            8 -> navController.popBackStack()
            9 -> navController.popBackStack()
            10 -> navController.popBackStack()
            11 -> navController.popBackStack()
            12 -> navController.navigate("my_library", NavBuilderActions.myLibraryNavigate)
            13 -> navController.navigate("move_and_scale")
            14 -> navController.popBackStack()
            15 -> navController.navigate("auth")
            16 -> navController.navigate("change_password")
            17 -> navController.navigate("subscription")
            18 -> navController.popBackStack()
            19 -> navController.popBackStack()
            20 -> navController.popBackStack()
            21 -> navController.popBackStack()
            22 -> navController.navigate("auth")
            23 -> navController.popBackStack()
            24 -> navController.navigate("song_image?song_id=")
            25 -> navController.navigate("create_collection")
            26 -> navController.navigate("account_settings")
            27 -> navController.navigate("buy_prints")
            28 -> navController.navigate("recent_prints")
            else -> navController.navigate("faq")
        }
    }
}
