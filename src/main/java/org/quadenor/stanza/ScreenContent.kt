/*
 * Supplies the composable content and callbacks for the navigation graph's destinations.
 * ScreenContent maps a destination number to one screen. It wires that screen's actions to
 * NavigationLambda, NavigationCallback, NavPathLambda and NavigateActions objects built on the
 * same controller, each given a number that selects its step. The two ActivityScreenContent
 * overloads differ only in parameter order, so swapping the arguments picks the other screen.
 * MainCallbacks finishes the activity for id 4 and ends the splash for any other id.
 * SongListNavOptions pops up to the noted route only when that route is not empty.
 */
package org.quadenor.stanza

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import org.quadenor.stanza.presentation.addSongsCollection.AddSongsCollectionScreen
import org.quadenor.stanza.presentation.browse.BrowseScreen
import org.quadenor.stanza.presentation.collectionSettings.CollectionSettingsScreen
import org.quadenor.stanza.presentation.createCollection.CreateCollectionContainerScreen
import org.quadenor.stanza.presentation.signUp.RecentPrintsScreen
import org.quadenor.stanza.presentation.signUp.SignUpScreen
import org.quadenor.stanza.presentation.signUp.SongListScreen
import org.quadenor.stanza.presentation.utils.BuyPrintScreen
import org.quadenor.stanza.presentation.utils.EditCollectionScreen
import org.quadenor.stanza.presentation.utils.DataRepository
import org.quadenor.stanza.presentation.utils.MoveAndScale
import sh.calvin.reorderable.AccountSettingsScreen
import sh.calvin.reorderable.ChangePasswordScreen
import sh.calvin.reorderable.DiscoverScreen
import sh.calvin.reorderable.FaqScreen
import sh.calvin.reorderable.MyLibraryScreen
import sh.calvin.reorderable.ProductScreen
import sh.calvin.reorderable.SettingsScreen
import sh.calvin.reorderable.SignInScreen
import sh.calvin.reorderable.SongImageScreen
import sh.calvin.reorderable.SubscriptionScreen

/**
 * Content runs in the AnimatedContentScope of a NavHost transition and receives that destination's
 * back-stack entry, whose arguments the screens read.
 */
typealias ScreenContentLambda = @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit

/** The auth graph's destinations: NavigationLambda's case 0 registers them. */
fun NavGraph(navController: NavHostController) = NavigationLambda(navController, 0)

/** Discover's calls on the activity: 4 is Back on Discover, which closes the app; 5 ends the splash once its songs are in. */
fun MainCallbacks(activity: MainActivity, classId: Int): () -> Unit = {
    if (classId == 4) activity.finish() else activity.showSplashScreen = false
}

/** Arrangements opened from a song pop back up to the last top-level screen the activity noted. */
fun SongListNavOptions(activity: MainActivity): NavOptionsBuilder.() -> Unit = {
    val route = activity.viewModel.arrangementPopUpToVariable.value
    if (route.isNotEmpty()) popUpTo(route)
}

/** The content of a home-graph destination, selected by [classId] as MainActivityComposableLambda does. */
fun ScreenContent(navController: NavHostController, classId: Int): ScreenContentLambda = { entry ->
    val controller = navController
    when (classId) {
        // Callbacks are made anew each time this destination composes. Within this file, no two
        // call sites share a NavigationLambda number, and none share a NavigationCallback number.
        0 -> SignUpScreen(NavigationLambda(controller, 1), NavigationCallback(controller, 0))
        1 -> SignInScreen(NavigationLambda(controller, 2), NavigationCallback(controller, 1))
        2 -> ProductScreen(null, NavigationCallback(controller, 2), NavigationLambda(controller, 3))
        // Named arguments keep the five callbacks apart, since three of them are NavigationLambda
        // objects.
        3 -> CreateCollectionContainerScreen(
            onCollectionCreated = NavigationLambda(controller, 12),
            navigateBack = NavigationCallback(controller, 6),
            viewSong = NavigationLambda(controller, 13),
            onNavigate = NavigationLambda(controller, 14),
            onNavigateToMoveAndCrop = NavigationCallback(controller, 7),
        )
        // getString returns null when the entry carries no collectionId, and the screen receives
        // that null as it is.
        4 -> AddSongsCollectionScreen(
            null, NavigationCallback(controller, 8), NavigationLambda(controller, 15),
            NavigationLambda(controller, 16), entry.arguments?.getString("collectionId"),
        )
        // The edit screen reads the same collectionId argument as the add-songs screen and gets
        // only a back callback.
        5 -> EditCollectionScreen(entry.arguments?.getString("collectionId"), NavigationCallback(controller, 9))
        6 -> MoveAndScale(NavigationCallback(controller, 10))
        // NavigationCallback numbers 11 to 13 are passed by position, so their order must match
        // the screen's parameters.
        7 -> CollectionSettingsScreen(
            entry.arguments?.getString("collectionId"), NavigationLambda(controller, 17),
            NavigationCallback(controller, 11), NavigationCallback(controller, 12), NavigationCallback(controller, 13),
        )
        // Besides its four callbacks, this screen receives the controller itself, in fifth place.
        8 -> AccountSettingsScreen(
            null, NavigationCallback(controller, 15), NavigationCallback(controller, 16),
            NavigationCallback(controller, 17), controller, NavigationCallback(controller, 18),
        )
        // Case 25 stores the result for account settings and pops; it only checks that a String came.
        9 -> ChangePasswordScreen(
            onSuccess = { NavigationLambda(controller, 25)("") },
            onBack = NavigationCallback(controller, 19),
        )
        10 -> BuyPrintScreen(onNavigate = NavigationLambda(controller, 26), onBack = NavigationCallback(controller, 20))
        11 -> RecentPrintsScreen(onNavBack = NavigationCallback(controller, 21), onNavigate = NavigationLambda(controller, 27))
        12 -> SubscriptionScreen(null, NavigationCallback(controller, 22))
        13 -> FaqScreen(NavigationCallback(controller, 23))
        // Browse's Back uses NavigationCallback 14, the one number between 13 and 15 that the
        // other destinations skip.
        14 -> BrowseScreen(
            onBookClicked = NavigationLambda(controller, 18),
            onSongClicked = NavigationLambda(controller, 19),
            onArrangementClicked = NavigationLambda(controller, 20),
            onCollectionClicked = NavigationLambda(controller, 21),
            onTopicClicked = NavigationLambda(controller, 22),
            onAuthorClicked = NavigationLambda(controller, 23),
            onNavigate = NavigationLambda(controller, 24),
            onBack = NavigationCallback(controller, 14),
        )
        // My Library mixes callback types: song and create-collection taps are no-argument
        // NavigationCallbacks, book and collection taps are NavigationLambdas, and onNavigate is a
        // NavPathLambda.
        15 -> MyLibraryScreen(
            controller = controller,
            onSongClicked = NavigationCallback(controller, 24),
            onBookClicked = NavigationLambda(controller, 28),
            onCollectionClicked = NavigationLambda(controller, 29),
            onCreateCollectionClicked = NavigationCallback(controller, 25),
            onNavigate = NavPathLambda(controller, 0),
        )
        // Settings is the last numbered case. Any other number, such as 17 or a negative one,
        // falls through to the song list, which reads mediaId_id and media_type from the entry.
        16 -> SettingsScreen(
            null, NavigationCallback(controller, 26), NavigationCallback(controller, 27),
            NavigationCallback(controller, 28), NavigationCallback(controller, 29),
        )
        else -> SongListScreen(
            entry.arguments?.getString("mediaId_id"), entry.arguments?.getString("media_type"),
            NavigateActions(controller, 0), NavigateActions(controller, 1),
            NavPathLambda(controller, 1), NavPathLambda(controller, 2), NavPathLambda(controller, 3),
            NavigateActions(controller, 2), controller, NavPathLambda(controller, 4),
        )
    }
}

/** Discover, (activity, navController), and the song viewer, (navController, activity), as ScreenLambda builds them. */
fun ActivityScreenContent(activity: MainActivity, navController: NavHostController): ScreenContentLambda = {
    DiscoverScreen(
        isOnline = activity.showSplashScreen,
        onBookClicked = NavigationLambda(navController, 4),
        onSongClicked = NavigationLambda(navController, 5),
        onArrangementClicked = NavigationLambda(navController, 6),
        onCollectionClicked = NavigationLambda(navController, 7),
        onAuthorClicked = NavigationLambda(navController, 8),
        navigate = NavHostContent(activity, navController, 1),
        onBack = MainCallbacks(activity, 4),
        onSongListLoaded = MainCallbacks(activity, 5),
    )
}

/**
 * Swapping the parameters of the Discover overload selects this one. initialIndex reads
 * DataRepository.selectedIndex each time the screen calls it, not once. The add-songs action uses
 * NavHostContent's id 2, with its arguments swapped as well.
 */
fun ActivityScreenContent(navController: NavHostController, activity: MainActivity): ScreenContentLambda = { entry ->
    SongImageScreen(
        initialIndex = { DataRepository.selectedIndex },
        onNavigateBack = { navController.popBackStack() },
        songId = entry.arguments?.getString("song_id"),
        onFinish = { route -> navController.navigate(route) },
        onSetSongPriority = NavigationLambda(navController, 9),
        onEditSong = NavigationLambda(navController, 10),
        onNavigateToAddSongs = NavHostContent(navController, activity, 2),
    )
}
