/*
 * Supplies the content lambdas for two navigation destinations: invoke receives the animated
 * scope, the back-stack entry, the Composer and an int, then renders either DiscoverScreen or
 * SongImageScreen. Which one depends on classId, fixed by the constructor that built the instance.
 * Each screen callback is a NavigationLambda, NavigationHandler, MainCallbacks or
 * SongImageCallbacks bound to the same controller or activity, so navigation from the screens
 * flows back through those id-dispatching classes.
 */
package org.quadenor.stanza

import androidx.compose.animation.AnimatedContentScopeImpl
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import kotlin.jvm.internal.Lambda
import sh.calvin.reorderable.DiscoverScreen
import sh.calvin.reorderable.SongImageScreen

class ScreenLambda : Lambda<Any?>, Function4<Any?, Any?, Any?, Any?, Any?> {

    private val navController: NavHostController
    private val activity: MainActivity
    /**
     * Set only by the constructors: 0 for the activity-first one, 1 for the controller-first one.
     */
    private val classId: Int

    /**
     * Parameter order alone selects the screen: activity first gives classId 0 and DiscoverScreen,
     * so swapping the arguments switches to SongImageScreen without any compile error.
     */
    constructor(
        activity: MainActivity,
        navController: NavHostController
    ) : super(4) {
        this.classId = 0
        this.navController = navController
        this.activity = activity
    }

    /**
     * Controller-first order sets classId 1, so invoke takes the else branch and renders
     * SongImageScreen.
     */
    constructor(
        navController: NavHostController,
        activity: MainActivity
    ) : super(4) {
        this.classId = 1
        this.navController = navController
        this.activity = activity
    }

    /**
     * The arity 4 given to Lambda matches these four parameters; each argument is cast, so a call
     * with other types throws before anything is drawn.
     */
    override fun invoke(
        arg1: Any?,
        arg2: Any?,
        arg3: Any?,
        arg4: Any?
    ): Any? {
        when (classId) {
            0 -> {
                val animatedContentScopeImpl = arg1 as AnimatedContentScopeImpl
                val navBackStackEntry = arg2 as NavBackStackEntry
                val composer = arg3 as Composer
                ((arg4 as Number).toInt())
                // The ids refer to NavigationLambda branches: 4 opens a book song list, 6 an
                // arrangement list, 7 a collection list, 8 an author list, and 5 navigates to
                // song_image.
                DiscoverScreen(
                    requestNotificationPermission = null,
                    showSplashScreen = activity.showSplashScreen,
                    onNavigateToSongLists = NavigationLambda(
                        navController,
                        4
                    ),
                    onNavigateToSearch = NavigationLambda(
                        navController,
                        5
                    ),
                    onNavigateToKey = NavigationLambda(
                        navController,
                        6
                    ),
                    onNavigateToTimeSignature = NavigationLambda(
                        navController,
                        7
                    ),
                    onNavigateToTopic = NavigationLambda(
                        navController,
                        8
                    ),
                    onNavigateToCollection = NavigationHandler(
                        activity,
                        navController,
                        1
                    ),
                    onNavigateToSettings = MainCallbacks(
                        activity,
                        4
                    ),
                    onAddSongClick = MainCallbacks(
                        activity,
                        5
                    ),
                    composer,
                    0
                )
                return Unit
            }

            else -> {
                val animatedContentScopeImpl = arg1 as AnimatedContentScopeImpl
                val navBackStackEntry = arg2 as NavBackStackEntry
                val composer = arg3 as Composer
                ((arg4 as Number).toInt())
                // songId comes from the back-stack entry's song_id argument and is null when there
                // are no arguments or that key is absent.
                SongImageScreen(
                    initialIndex = SongImageCallbacks(
                        navController,
                        3
                    ),
                    onNavigateBack = SongImageCallbacks(
                        navController,
                        4
                    ),
                    songId = navBackStackEntry.arguments?.getString("song_id"),
                    onFinish = SongImageCallbacks(
                        navController,
                        5
                    ),
                    onSetSongPriority = NavigationLambda(
                        navController,
                        9
                    ),
                    onEditSong = NavigationLambda(
                        navController,
                        10
                    ),
                    onNavigateToAddSongs = NavigationHandler(
                        navController,
                        activity,
                        2
                    ),
                    composer,
                    0
                )
                return Unit
            }
        }
    }
}
