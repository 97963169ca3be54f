/*
 * Builds the app's navigation graph and handles two navigation callbacks for MainActivity, with
 * classId choosing what each instance does. Branch 0 runs on the root graph builder and adds two
 * nested graphs, auth and home. The home graph's builder is another instance of this class whose
 * classId falls to the else branch, which registers the home destinations. Branches 1 and 2 take a
 * route or an id and navigate on the shared controller. Route strings here must stay identical to
 * those named in NavBuilderActions' popUpTo calls.
 */
package org.quadenor.stanza

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.navArgument
import androidx.navigation.navDeepLink
import kotlin.jvm.internal.Lambda

/**
 * Navigation graph building and navigation callbacks for [MainActivity],
 * selected by [classId].
 */
class NavHostContent(
    private val activity: MainActivity,
    private val navController: NavHostController,
    private val classId: Int
) : Lambda<Unit>(1), (Any?) -> Unit {

    /**
     * Takes the same values in swapped order and delegates, so both argument orders build an
     * identical instance.
     */
    constructor(
        navController: NavHostController,
        activity: MainActivity,
        classId: Int
    ) : this(activity, navController, classId)

    override fun invoke(input: Any?) {
        when (classId) {
            0 -> {
                /* Add the auth graph. */
                with(input as NavGraphBuilder) {
                    // Destinations for auth come from the NavGraph builder, and the
                    // startDestination signup must be among them.
                    navigation(
                        startDestination = "signup",
                        route = "auth",
                        builder = NavGraph(navController)
                    )

                    // classId 3 matches no explicit branch, so this builder runs the else branch
                    // below. Its startDestination discover is the first route registered there.
                    navigation(
                        startDestination = "discover",
                        route = "home",
                        builder = NavHostContent(activity, navController, 3)
                    )
                }
            }

            // Expects the target route as a String; any other input type throws
            // ClassCastException.
            1 -> {
                with(activity) {
                    // Splash and home-bar state are changed before navigating, so both are already
                    // set when the navigation request is issued.
                    showSplashScreen = false
                    /* Show HomeBar. */
                    viewModel.otherReasonToShowHomeBar.value = true
                }
                navController.navigate(input as String)
            }

            // The input may be any Number and is truncated with toInt. An input of 7 gives
            // song_list?mediaId_id=7&media_type=arrangement, and 7.9 gives the same route.
            2 -> {
                navController.navigate(
                    "song_list?mediaId_id=${(input as Number).toInt()}&media_type=arrangement",
                    SongListNavOptions(activity)
                )
            }

            else -> {
                // Registers the destinations of the home graph. Routes with {name} placeholders
                // receive their values as the string arguments declared through NavBuilderActions.
                with(input as NavGraphBuilder) {
                    composable("discover", content = ActivityScreenContent(activity, navController))
                    composable("browse", content = ScreenContent(navController, 14))
                    composable("my_library", content = ScreenContent(navController, 15))
                    composable("settings", content = ScreenContent(navController, 16))
                    // Query-style route: navigating to
                    // song_list?mediaId_id=7&media_type=arrangement fills both arguments, and the
                    // shareMediaDeepLink pattern can fill them from a web link as well.
                    composable(
                        "song_list?mediaId_id={mediaId_id}&media_type={media_type}",
                        arguments = listOf(
                            navArgument("mediaId_id", NavBuilderActions.mediaIdArgument),
                            navArgument("media_type", NavBuilderActions.mediaTypeArgument)
                        ),
                        deepLinks = listOf(navDeepLink(NavBuilderActions.shareMediaDeepLink)),
                        content = ScreenContent(navController, 17)
                    )
                    // The song_id argument is filled either from the query string or from the
                    // shareSongDeepLink URI.
                    composable(
                        "song_image?song_id={song_id}",
                        arguments = listOf(navArgument("song_id", NavBuilderActions.songIdArgument)),
                        deepLinks = listOf(navDeepLink(NavBuilderActions.shareSongDeepLink)),
                        content = ActivityScreenContent(navController, activity)
                    )
                    composable("create_collection", content = ScreenContent(navController, 3))
                    // A route such as add_songs_collection/12 gives collectionId the string 12;
                    // the edit and settings routes below work the same way.
                    composable(
                        "add_songs_collection/{collectionId}",
                        arguments = listOf(
                            navArgument("collectionId", NavBuilderActions.addSongsCollectionIdArgument)
                        ),
                        content = ScreenContent(navController, 4)
                    )
                    composable(
                        "edit_collection/{collectionId}",
                        arguments = listOf(
                            navArgument("collectionId", NavBuilderActions.editCollectionIdArgument)
                        ),
                        content = ScreenContent(navController, 5)
                    )
                    composable("move_and_scale", content = ScreenContent(navController, 6))
                    composable(
                        "collection_settings/{collectionId}",
                        arguments = listOf(
                            navArgument("collectionId", NavBuilderActions.collectionSettingsIdArgument)
                        ),
                        content = ScreenContent(navController, 7)
                    )
                    composable("account_settings", content = ScreenContent(navController, 8))
                    composable("change_password", content = ScreenContent(navController, 9))
                    composable("buy_prints", content = ScreenContent(navController, 10))
                    composable("recent_prints", content = ScreenContent(navController, 11))
                    composable("subscription", content = ScreenContent(navController, 12))
                    composable("faq", content = ScreenContent(navController, 13))
                }
            }
        }
    }
}
