/*
 * Feeds each invalid-credentials message from the view model to the callback, suspending while
 * collection continues.
 */
package org.quadenor.stanza.presentation.songList

suspend fun observeInvalidCredentials(
 viewModel: SongListViewModel,
 onCredentialsExpired: (errorMessage: String) -> Unit,
) {
 viewModel.invalidCredentials.collect(
  CredentialsExpiredCollector(
   onCredentialsExpired,
  )
 )
}
