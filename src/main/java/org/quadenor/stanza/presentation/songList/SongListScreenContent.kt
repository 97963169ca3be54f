/*
 * Composable wrapper that passes every argument unchanged to SongListScreen, imported from the
 * signUp package. It adds no state, layout or logic of its own, so click handling, navigation and
 * expired-credential handling all come from the caller's callbacks.
 */
package org.quadenor.stanza.presentation.songList

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import org.quadenor.stanza.presentation.signUp.SongListScreen

@Composable
fun SongListScreenContent(
    mediaId: String,
    mediaType: String,
    onSongClicked: MainActivityClick,
    onBackClicked: MainActivityClick,
    onNavToAddSongsCollection: MainActivityAction,
    onNavToEditCollection: MainActivityAction,
    onNavToCollectionSettings: MainActivityAction,
    onNavToBuyPrints: MainActivityClick,
    navController: NavController,
    onCredentialsExpired: MainActivityAction
) {
    // Named arguments keep callbacks of the same type, such as the several MainActivityAction
    // ones, from being swapped by position.
    SongListScreen(
        mediaId = mediaId,
        mediaType = mediaType,
        onSongClicked = onSongClicked,
        onBackClicked = onBackClicked,
        onNavToAddSongsCollection = onNavToAddSongsCollection,
        onNavToEditCollection = onNavToEditCollection,
        onNavToCollectionSettings = onNavToCollectionSettings,
        onNavToBuyPrints = onNavToBuyPrints,
        navController = navController,
        onCredentialsExpired = onCredentialsExpired
    )
}
