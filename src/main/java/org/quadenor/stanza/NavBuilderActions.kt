/*
 * Supplies the configuration blocks that the navigation graph passes to the Navigation DSL:
 * argument types, deep-link patterns and navigate options. Each instance holds one classId and,
 * when invoked with a builder, casts that builder to the type its branch expects and sets fields
 * on it. The companion object holds one shared instance per classId. The navigate-option blocks
 * pass other instances from the companion to popUpTo, so one call sets both the route to pop back
 * to and whether that route itself is removed.
 */
package org.quadenor.stanza

import android.content.Intent
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavDeepLinkDslBuilder
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.NavType
import androidx.navigation.PopUpToBuilder
import kotlin.jvm.internal.Lambda

/**
 * Builder blocks for navigation arguments, deep links and navigation options,
 * selected by [classId].
 */
class NavBuilderActions(
    private val classId: Int
) : Lambda<Unit>(1), (Any?) -> Unit {

    /**
     * The receiver must match the branch. An argument branch given a PopUpToBuilder, for example,
     * fails with ClassCastException, so each companion instance must be handed only to the DSL
     * call whose builder type its classId expects.
     */
    override fun invoke(receiver: Any?) {
        // classId 0 through 22 select explicit branches. Any other value, including 23 used by
        // songIdArgument, falls to the else branch and makes the argument a string.
        when (classId) {
            0 -> {
                val argument = receiver as NavArgumentBuilder
                // Arguments are typed as strings, so the value is read back as a String even when
                // the caller built the route from a number.
                argument.type = NavType.StringType
            }
            1 -> {
                val popUpTo = receiver as PopUpToBuilder
                // With inclusive true, the route named in the enclosing popUpTo call is itself
                // removed, not just the entries above it.
                popUpTo.inclusive = true
            }
            2 -> {
                val navOptions = receiver as NavOptionsBuilder
                // Pops the back stack down to the signup destination using signupPopUpTo (classId
                // 1), so signup is removed too and pressing back after this navigation does not
                // return to it.
                navOptions.popUpTo(
                    "signup",
                    signupPopUpTo
                )
            }
            3 -> {
                val popUpTo = receiver as PopUpToBuilder
                popUpTo.inclusive = true
            }
            4 -> {
                val navOptions = receiver as NavOptionsBuilder
                // Same effect as branch 2 but through the separate instance with classId 3; both
                // pop up to and including signup.
                navOptions.popUpTo(
                    "signup",
                    signupPopUpToAgain
                )
            }
            5 -> {
                val popUpTo = receiver as PopUpToBuilder
                popUpTo.inclusive = true
            }
            6 -> {
                val navOptions = receiver as NavOptionsBuilder
                // Pops back to and including products, via classId 5, before the new destination
                // is pushed.
                navOptions.popUpTo(
                    "products",
                    productsPopUpTo
                )
            }
            7 -> {
                val popUpTo = receiver as PopUpToBuilder
                popUpTo.inclusive = true
            }
            8 -> {
                val navOptions = receiver as NavOptionsBuilder
                // Duplicate of branch 6, wired to classId 7 instead of 5.
                navOptions.popUpTo(
                    "products",
                    productsPopUpToAgain
                )
            }
            9 -> {
                val deepLink = receiver as NavDeepLinkDslBuilder
                // The {song_id} placeholder must match the song_id argument of the song_image
                // route. A link ending in /share/song/42 opens that destination with song_id set
                // to the string 42.
                deepLink.uriPattern = "https://app.sheetshare.example/share/song/{song_id}"
                // With an action set, only intents carrying the VIEW action match this link.
                deepLink.action = Intent.ACTION_VIEW
            }
            10 -> {
                val popUpTo = receiver as PopUpToBuilder
                popUpTo.inclusive = true
            }
            11 -> {
                val navOptions = receiver as NavOptionsBuilder
                // This string must equal the song_image route registered in NavHostContent
                // character for character, placeholders included, or it will not name that
                // destination.
                navOptions.popUpTo(
                    "song_image?song_id={song_id}",
                    songImagePopUpTo
                )
            }
            12 -> {
                val popUpTo = receiver as PopUpToBuilder
                // Unlike the other pop-up-to blocks, branches 12 and 13 keep the target
                // destination and remove only what sits above it.
                popUpTo.inclusive = false
            }
            13 -> {
                val popUpTo = receiver as PopUpToBuilder
                popUpTo.inclusive = false
            }
            14 -> {
                val argument = receiver as NavArgumentBuilder
                argument.type = NavType.StringType
            }
            15 -> {
                val argument = receiver as NavArgumentBuilder
                argument.type = NavType.StringType
            }
            16 -> {
                val argument = receiver as NavArgumentBuilder
                argument.type = NavType.StringType
            }
            17 -> {
                val popUpTo = receiver as PopUpToBuilder
                popUpTo.inclusive = true
            }
            18 -> {
                val navOptions = receiver as NavOptionsBuilder
                navOptions.popUpTo(
                    "my_library",
                    myLibraryPopUpTo
                )
                // After my_library and everything above it are popped, launchSingleTop stops a
                // second copy of the target from being pushed when it is already on top of the
                // stack.
                navOptions.launchSingleTop = true
            }
            19 -> {
                val argument = receiver as NavArgumentBuilder
                argument.type = NavType.StringType
            }
            20 -> {
                val deepLink = receiver as NavDeepLinkDslBuilder
                // Both placeholders map to the song_list route's arguments. A link ending in
                // /share/arrangement/7 yields media_type arrangement and mediaId_id 7, both as
                // strings.
                deepLink.uriPattern = "https://app.sheetshare.example/share/{media_type}/{mediaId_id}"
                deepLink.action = Intent.ACTION_VIEW
            }
            21 -> {
                val popUpTo = receiver as PopUpToBuilder
                popUpTo.inclusive = true
            }
            22 -> {
                val navOptions = receiver as NavOptionsBuilder
                // Must match the song_list route string in NavHostContent exactly, query
                // placeholders included.
                navOptions.popUpTo(
                    "song_list?mediaId_id={mediaId_id}&media_type={media_type}",
                    songListPopUpTo
                )
            }
            else -> {
                val argument = receiver as NavArgumentBuilder
                argument.type = NavType.StringType
            }
        }
    }

    /**
     * The navigate-option branches look up the pop-up-to instances through these properties at
     * invoke time, not at construction. Declaration order inside this object therefore does not
     * affect them.
     */
    companion object {
        val mediaIdArgument =
            NavBuilderActions(classId = 0)

        val signupPopUpTo =
            NavBuilderActions(classId = 1)
        val signupNavigate =
            NavBuilderActions(classId = 2)
        val signupPopUpToAgain =
            NavBuilderActions(classId = 3)
        val signupNavigateAgain =
            NavBuilderActions(classId = 4)

        val productsPopUpTo =
            NavBuilderActions(classId = 5)
        val productsNavigate =
            NavBuilderActions(classId = 6)
        val productsPopUpToAgain =
            NavBuilderActions(classId = 7)
        val productsNavigateAgain =
            NavBuilderActions(classId = 8)

        val shareSongDeepLink =
            NavBuilderActions(classId = 9)

        val songImagePopUpTo =
            NavBuilderActions(classId = 10)
        val songImageNavigate =
            NavBuilderActions(classId = 11)
        val popUpToNotInclusive =
            NavBuilderActions(classId = 12)
        val popUpToNotInclusiveAgain =
            NavBuilderActions(classId = 13)

        val addSongsCollectionIdArgument =
            NavBuilderActions(classId = 14)
        val editCollectionIdArgument =
            NavBuilderActions(classId = 15)
        val collectionSettingsIdArgument =
            NavBuilderActions(classId = 16)

        val myLibraryPopUpTo =
            NavBuilderActions(classId = 17)
        val myLibraryNavigate =
            NavBuilderActions(classId = 18)

        val mediaTypeArgument =
            NavBuilderActions(classId = 19)

        val shareMediaDeepLink =
            NavBuilderActions(classId = 20)

        val songListPopUpTo =
            NavBuilderActions(classId = 21)
        val songListNavigate =
            NavBuilderActions(classId = 22)
        /**
         * classId 23 has no branch of its own; it reaches the else branch, which sets the string
         * type.
         */
        val songIdArgument =
            NavBuilderActions(classId = 23)
    }
}
