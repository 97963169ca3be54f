/*
 * Each new back-stack entry triggers a collection refresh, then passes any user argument to the
 * view model.
 */
package org.quadenor.stanza.presentation.songList

import androidx.navigation.NavController

suspend fun observeUserBackStack(navController: NavController, viewModel: SongListViewModel) {
    navController.currentBackStackEntryFlow.collect { backStackEntry ->
        viewModel.refreshCollections()
        // Skipped when the arguments or the user are absent.
        backStackEntry.arguments?.getParcelable<User?>("user")?.let { user ->
            viewModel.onEvent(SongListEvents.GetUser(user))
        }
    }
}
