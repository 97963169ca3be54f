/*
 * Suspends while collecting the invalid-credentials channel; noinline lets onCredentialsExpired be
 * passed on as a value.
 */
package org.quadenor.stanza.presentation.songImage

suspend inline fun SongImageViewModel.collectInvalidCredentials(
    noinline onCredentialsExpired: () -> Unit
): Unit =
    songImageInvalidCredChannel.collect(
        collector = invalidCredentialsCollector(
            onCredentialsExpired = onCredentialsExpired
        )
    )
