/*
 * Suspends while collecting the print-loaded channel, giving its collector this view model and
 * context.
 */
package org.quadenor.stanza.presentation.songImage

import android.content.Context

suspend inline fun SongImageViewModel.collectPrintLoaded(
    context: Context
): Unit =
    onPrintLoadedChannel.collect(
        collector = printLoadedCollector(
            model = this@collectPrintLoaded,
            context = context
        )
    )
