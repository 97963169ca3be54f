/*
 * Suspends while it collects the controller's current back-stack-entry flow, passing each entry to
 * a view-model collector.
 */
package org.quadenor.stanza.presentation.myLibrary

import androidx.navigation.NavController

suspend fun observeBackStack(
    controller: NavController,
    viewModel: MyLibraryViewModel
) {
    controller.currentBackStackEntryFlow.collect(
        myLibraryViewModelGetUserCollector(
            viewModel
        )
    )
}
