/*
 * Renders the screen for one navigation destination. An instance holds a NavHostController and a
 * fixed integer, and each invoke receives the back-stack entry and composer. That integer is
 * checked once per call and picks exactly one screen. Each screen gets callback objects built from
 * the same controller plus an index, so navigation actions reach the controller through those
 * objects rather than through this class. Several branches also read string arguments from the
 * entry's bundle. The two constructor values are the only state kept between calls.
 */
package org.quadenor.stanza

import androidx.compose.animation.AnimatedContentScopeImpl
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import coil.size.Dimension
import coil.util._Collections

import org.quadenor.stanza.presentation.signUp.RecentPrintsScreen
import org.quadenor.stanza.presentation.signUp.SignUpScreen
import org.quadenor.stanza.presentation.signUp.SongListScreen
import org.quadenor.stanza.presentation.utils.BuyPrintScreen
import org.quadenor.stanza.presentation.utils.EditCollectionScreen
import org.quadenor.stanza.presentation.utils.MoveAndScale

import sh.calvin.reorderable.AccountSettingsScreen
import sh.calvin.reorderable.ChangePasswordScreen
import sh.calvin.reorderable.FaqScreen
import sh.calvin.reorderable.MyLibraryScreen
import sh.calvin.reorderable.ProductScreen
import sh.calvin.reorderable.SettingsScreen
import sh.calvin.reorderable.SignInScreen
import sh.calvin.reorderable.SubscriptionScreen

// Content of the nav graph's composable destinations; classId selects which screen is shown.
class MainActivityComposableLambda(
    private val navController: NavHostController,
    private val classId: Int,
) : Function4<AnimatedContentScopeImpl, NavBackStackEntry, Composer, Int, Unit> {
    /**
     * Nothing is cached in fields, so every call builds a fresh set of callback objects. The
     * composer is passed straight to the chosen screen so it composes inside the caller's
     * composition.
     */
    override operator fun invoke(
        scope: AnimatedContentScopeImpl,
        entry: NavBackStackEntry,
        composer: Composer,
        changed: Int,
    ) {
        // This is a local copy of the constructor's controller. Every callback below is built from
        // this one reference, so all screens of one instance act on the same back stack.
        val controller = navController
        // Each value from 0 to 16 selects one screen. Any other value, whether negative or above
        // 16, falls to the else branch and shows the song list.
        when (classId) {
            // For example, classId 0 gives SignUpScreen with index 1 of the class ending in $1$1
            // and index 0 of the class ending in $1$1$1$2. An index is only meaningful together
            // with its class. Within one class no index repeats across branches, but the same
            // number can appear on two classes, as index 1 does here and in the next branch.
            0 -> SignUpScreen(
                `MainActivity$onCreate$1$1$8$1$1`(controller, 1),
                `MainActivity$onCreate$1$1$8$1$1$1$2`(controller, 0),
                composer, 0
            )

            1 -> SignInScreen(
                `MainActivity$onCreate$1$1$8$1$1`(controller, 2),
                `MainActivity$onCreate$1$1$8$1$1$1$2`(controller, 1),
                composer, 0
            )

            2 -> ProductScreen(
                null,
                `MainActivity$onCreate$1$1$8$1$1$1$2`(controller, 2),
                `MainActivity$onCreate$1$1$8$1$1`(controller, 3),
                composer, 0
            )

            // This destination gets five callbacks: indices 12, 13 and 14 from the first class and
            // indices 6 and 7 from the second.
            3 -> Dimension.CreateCollectionContainerScreen(
                null,
                `MainActivity$onCreate$1$1$8$1$1`(controller, 12),
                `MainActivity$onCreate$1$1$8$1$1$1$2`(controller, 6),
                `MainActivity$onCreate$1$1$8$1$1`(controller, 13),
                `MainActivity$onCreate$1$1$8$1$1`(controller, 14),
                `MainActivity$onCreate$1$1$8$1$1$1$2`(controller, 7),
                composer, 0
            )

            4 -> {
                val onBack = `MainActivity$onCreate$1$1$8$1$1$1$2`(controller, 8)
                val first = `MainActivity$onCreate$1$1$8$1$1`(controller, 15)
                val second = `MainActivity$onCreate$1$1$8$1$1`(controller, 16)
                // The collection id is read from the entry and passed after the three callbacks.
                // If there is no bundle or no key, the screen gets null rather than an exception.
                _Collections.AddSongsCollectionScreen(
                    null, onBack, first, second,
                    entry.arguments?.getString("collectionId"),
                    composer, 0
                )
            }

            5 -> {
                // Bundle.getString returns null for an absent key, and the safe call covers an
                // entry with no arguments. The screen must therefore cope with a null id.
                val collectionId = entry.arguments?.getString("collectionId")
                EditCollectionScreen(
                    collectionId,
                    `MainActivity$onCreate$1$1$8$1$1$1$2`(controller, 9),
                    composer, 0
                )
            }

            // This is the only branch besides FaqScreen that passes a single callback and nothing
            // else before the composer.
            6 -> MoveAndScale(`MainActivity$onCreate$1$1$8$1$1$1$2`(controller, 10), composer, 0)

            7 -> {
                val collectionId = entry.arguments?.getString("collectionId")
                _Collections.CollectionSettingsScreen(
                    collectionId,
                    `MainActivity$onCreate$1$1$8$1$1`(controller, 17),
                    `MainActivity$onCreate$1$1$8$1$1$1$2`(controller, 11),
                    `MainActivity$onCreate$1$1$8$1$1$1$2`(controller, 12),
                    `MainActivity$onCreate$1$1$8$1$1$1$2`(controller, 13),
                    composer, 0
                )
            }

            // Besides its callbacks, this screen also receives the controller itself in fifth
            // position. Its trailing integer is 32768, not the 0 that most branches pass.
            8 -> AccountSettingsScreen(
                null,
                `MainActivity$onCreate$1$1$8$1$1$1$2`(controller, 15),
                `MainActivity$onCreate$1$1$8$1$1$1$2`(controller, 16),
                `MainActivity$onCreate$1$1$8$1$1$1$2`(controller, 17),
                controller,
                `MainActivity$onCreate$1$1$8$1$1$1$2`(controller, 18),
                composer, 32768
            )

            9 -> ChangePasswordScreen(
                null, null,
                `MainActivity$onCreate$1$1$8$1$1`(controller, 25),
                `MainActivity$onCreate$1$1$8$1$1$1$2`(controller, 19),
                composer, 0
            )

            10 -> BuyPrintScreen(
                null, null,
                `MainActivity$onCreate$1$1$8$1$1`(controller, 26),
                `MainActivity$onCreate$1$1$8$1$1$1$2`(controller, 20),
                composer, 0
            )

            11 -> RecentPrintsScreen(
                null,
                `MainActivity$onCreate$1$1$8$1$1$1$2`(controller, 21),
                `MainActivity$onCreate$1$1$8$1$1`(controller, 27),
                composer, 0
            )

            12 -> SubscriptionScreen(
                null,
                `MainActivity$onCreate$1$1$8$1$1$1$2`(controller, 22),
                composer, 0
            )

            13 -> FaqScreen(`MainActivity$onCreate$1$1$8$1$1$1$2`(controller, 23), composer, 0)

            // There are eight callbacks here. Seven come from the class ending in $1$1 (indices 18
            // to 24) and one from the class ending in $1$1$1$2 (index 14).
            14 -> Dimension.BrowseScreen(
                null,
                `MainActivity$onCreate$1$1$8$1$1`(controller, 18),
                `MainActivity$onCreate$1$1$8$1$1`(controller, 19),
                `MainActivity$onCreate$1$1$8$1$1`(controller, 20),
                `MainActivity$onCreate$1$1$8$1$1`(controller, 21),
                `MainActivity$onCreate$1$1$8$1$1`(controller, 22),
                `MainActivity$onCreate$1$1$8$1$1`(controller, 23),
                `MainActivity$onCreate$1$1$8$1$1`(controller, 24),
                `MainActivity$onCreate$1$1$8$1$1$1$2`(controller, 14),
                composer, 0
            )

            // One callback comes from a third class, ending in $2$3$5, at index 0. The song list
            // below uses indices 1 to 4 of that class, so the five uses never overlap.
            15 -> MyLibraryScreen(
                null,
                controller,
                `MainActivity$onCreate$1$1$8$1$1$1$2`(controller, 24),
                `MainActivity$onCreate$1$1$8$1$1`(controller, 28),
                `MainActivity$onCreate$1$1$8$1$1`(controller, 29),
                `MainActivity$onCreate$1$1$8$1$1$1$2`(controller, 25),
                `MainActivity$onCreate$1$1$8$1$2$3$5`(controller, 0),
                composer, 64
            )

            16 -> SettingsScreen(
                null,
                `MainActivity$onCreate$1$1$8$1$1$1$2`(controller, 26),
                `MainActivity$onCreate$1$1$8$1$1$1$2`(controller, 27),
                `MainActivity$onCreate$1$1$8$1$1$1$2`(controller, 28),
                `MainActivity$onCreate$1$1$8$1$1$1$2`(controller, 29),
                composer, 0
            )

            else -> {
                // Two keys are read here, "mediaId_id" and "media_type". Either may be null when
                // absent, and both are passed on unchanged.
                val mediaId = entry.arguments?.getString("mediaId_id")
                val mediaType = entry.arguments?.getString("media_type")
                // This branch takes the most callbacks, drawn from three classes: the one ending
                // in $2$8$1 at indices 0 to 2 and the one ending in $2$3$5 at indices 1 to 4. Like
                // branches 8 and 15, it also passes the controller directly.
                SongListScreen(
                    mediaId,
                    mediaType,
                    `MainActivity$onCreate$1$1$8$1$2$8$1`(controller, 0),
                    `MainActivity$onCreate$1$1$8$1$2$8$1`(controller, 1),
                    `MainActivity$onCreate$1$1$8$1$2$3$5`(controller, 1),
                    `MainActivity$onCreate$1$1$8$1$2$3$5`(controller, 2),
                    `MainActivity$onCreate$1$1$8$1$2$3$5`(controller, 3),
                    `MainActivity$onCreate$1$1$8$1$2$8$1`(controller, 2),
                    controller,
                    `MainActivity$onCreate$1$1$8$1$2$3$5`(controller, 4),
                    composer, 134217728
                )
            }
        }
    }
}
