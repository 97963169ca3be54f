/*
 * Suspends while it collects the view model's invalid-credentials channel, passing each item to a
 * collector built from the expiry callback.
 */
package org.quadenor.stanza.presentation.myLibrary

suspend fun collectInvalidCredentials(
    viewModel: MyLibraryViewModel,
    onCredentialsExpired: (String) -> Unit
) {
    viewModel.invalidCredChannel.collect(
        invalidCredentialsCollector(
            onCredentialsExpired
        )
    )
}
