/*
 * Serves as one callback type for many screens, with classId choosing the action run on the single
 * argument. Most ids cast the argument to a String route or a model and call navigate on the held
 * controller, building song_list routes from a model id plus a media_type tag. A few ids first
 * write shared state into DataRepository or the previous back-stack entry, id 0 registers auth
 * destinations on a graph builder, and id 11 acts as the option builder that id 12 passes into
 * navigate. A wrong argument type for the chosen id makes the cast throw.
 */
package org.quadenor.stanza

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.compose.composable
import kotlin.jvm.internal.Lambda
import org.quadenor.stanza.domain.models.AuthorModel
import org.quadenor.stanza.domain.models.BookModel
import org.quadenor.stanza.domain.models.CollectionsModel
import org.quadenor.stanza.domain.models.SongModel
import org.quadenor.stanza.presentation.utils.DataRepository
import org.quadenor.stanza.presentation.utils.encodeUrl

// classId selects which navigation callback this instance stands for
class NavigationLambda(
    private val navController: NavHostController,
    private val classId: Int
) : Lambda<Unit>(1), Function1<Any?, Unit> {

    override fun invoke(item: Any?): Unit {
        val unit = Unit
        val controller = navController
        when (classId) {
            // Here the argument is the NavGraphBuilder receiving destinations, not a route, so
            // this id fits only where a graph-building lambda is expected.
            0 -> {
                (item as NavGraphBuilder).apply {
                    // The auth screens with their callbacks, as MainActivityComposableLambda 0-2 give them.
                    composable("signup", content = ScreenContent(controller, 0))
                    composable("signin", content = ScreenContent(controller, 1))
                    composable("products", content = ScreenContent(controller, 2))
                }
                return unit
            }

            // Ids 1, 2 and 3 take the route unchanged and differ only in which option builder from
            // NavBuilderActions is applied.
            1 -> {
                controller.navigate(
                    route = item as String,
                    builder = NavBuilderActions.signupNavigate
                )
                return unit
            }

            2 -> {
                controller.navigate(
                    route = item as String,
                    builder = NavBuilderActions.signupNavigateAgain
                )
                return unit
            }

            3 -> {
                controller.navigate(
                    route = item as String,
                    builder = NavBuilderActions.productsNavigateAgain
                )
                return unit
            }

            // For a BookModel whose id is 7 the route becomes
            // song_list?mediaId_id=7&media_type=book; ids 18 and 28 build the same route.
            4 -> {
                controller.navigate(
                    route = "song_list?mediaId_id=${(item as BookModel).id}&media_type=book"
                )
                return unit
            }

            5 -> {
                item as SongModel
                controller.navigate(
                    route = "song_image?song_id="
                )
                return unit
            }

            6 -> {
                controller.navigate(
                    route = "song_list?mediaId_id=${(item as SongModel).id}&media_type=arrangement"
                )
                return unit
            }

            7 -> {
                controller.navigate(
                    route = "song_list?mediaId_id=${(item as CollectionsModel).id}&media_type=collection"
                )
                return unit
            }

            // The joined name is stored before navigating; for firstName Ann and lastName Lee it
            // is "Ann Lee". The route uses authorId rather than id, and id 23 repeats this branch.
            8 -> {
                DataRepository.authorNameForSongList = "${(item as AuthorModel).firstName} ${item.lastName}"
                controller.navigate(
                    route = "song_list?mediaId_id=${item.authorId}&media_type=author"
                )
                return unit
            }

            // The String goes into the query as is, without the encodeUrl step that id 22 applies
            // to topics.
            9 -> {
                controller.navigate(
                    route = "song_list?mediaId_id=${item as String}&media_type=collection"
                )
                return unit
            }

            10 -> {
                controller.navigate(
                    route = item as String,
                    builder = NavBuilderActions.songImageNavigate
                )
                return unit
            }

            // Runs as an option lambda: the argument is the NavOptionsBuilder that navigate hands
            // in, and popUpTo targets the route of the entry below the current one, read when
            // navigate invokes this builder.
            11 -> {
                (item as NavOptionsBuilder).apply {
                    popUpTo(
                        controller.previousBackStackEntry?.destination?.route ?: "",
                        NavBuilderActions.popUpToNotInclusiveAgain
                    )
                }
                return unit
            }

            12 -> {
                // Passing a NavigationLambda with id 11 as the builder sends the option setup
                // through the branch above.
                controller.navigate(
                    route = "song_list?mediaId_id=${item as String}&media_type=collection",
                    builder = NavigationLambda(controller, 11)
                )
                return unit
            }

            // Replaces songModelList with a one-element list holding just this song, written
            // before navigate is called; id 15 does the same.
            13 -> {
                item as SongModel
                DataRepository.songModelList = listOf(item)
                controller.navigate(
                    route = "song_image?song_id="
                )
                return unit
            }

            // Ids 14, 16, 17, 24, 26 and 27 all navigate to the given String route with default
            // options.
            14 -> {
                controller.navigate(
                    route = item as String
                )
                return unit
            }

            15 -> {
                item as SongModel
                DataRepository.songModelList = listOf(item)
                controller.navigate(
                    route = "song_image?song_id="
                )
                return unit
            }

            16 -> {
                controller.navigate(
                    route = item as String
                )
                return unit
            }

            17 -> {
                controller.navigate(
                    route = item as String
                )
                return unit
            }

            18 -> {
                controller.navigate(
                    route = "song_list?mediaId_id=${(item as BookModel).id}&media_type=book"
                )
                return unit
            }

            19 -> {
                item as SongModel
                controller.navigate(
                    route = "song_image?song_id="
                )
                return unit
            }

            20 -> {
                controller.navigate(
                    route = "song_list?mediaId_id=${(item as SongModel).id}&media_type=arrangement"
                )
                return unit
            }

            21 -> {
                controller.navigate(
                    route = "song_list?mediaId_id=${(item as CollectionsModel).id}&media_type=collection"
                )
                return unit
            }

            22 -> {
                controller.navigate(
                    route = "song_list?mediaId_id=${encodeUrl(item as String)}&media_type=topic"
                )
                return unit
            }

            23 -> {
                DataRepository.authorNameForSongList = "${(item as AuthorModel).firstName} ${item.lastName}"
                controller.navigate(
                    route = "song_list?mediaId_id=${item.authorId}&media_type=author"
                )
                return unit
            }

            24 -> {
                controller.navigate(
                    route = item as String
                )
                return unit
            }

            // The result flag must be set on previousBackStackEntry before popBackStack, because
            // after the pop that entry becomes current. With no previous entry the ?. calls skip
            // the write and the pop still runs.
            25 -> {
                item as String
                controller.previousBackStackEntry?.savedStateHandle?.set(
                    key = "passwordChangeResult",
                    value = true
                )
                controller.popBackStack()
                return unit
            }

            26 -> {
                controller.navigate(
                    route = item as String
                )
                return unit
            }

            27 -> {
                controller.navigate(
                    route = item as String
                )
                return unit
            }

            28 -> {
                controller.navigate(
                    route = "song_list?mediaId_id=${(item as BookModel).id}&media_type=book"
                )
                return unit
            }

            else -> {
                controller.navigate(
                    route = "song_list?mediaId_id=${(item as CollectionsModel).id}&media_type=collection"
                )
                return unit
            }
        }
    }
}
