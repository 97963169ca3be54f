/*
 * Suspends while collecting the view model's recentlyPrintedPrintSelected stream. It hands each
 * value to a PrintSelectedHandler built with the context and the view model.
 */
package org.quadenor.stanza.presentation.settings.recentPrints

import android.content.Context

class RecentPrintsPrintSelectedCollector(
    private val context: Context,
    private val viewModel: RecentPrintViewModel
) {
    suspend operator fun invoke() {
        viewModel.recentlyPrintedPrintSelected.collect(
            PrintSelectedHandler(
                context,
                15,
                viewModel,
            )
        )
    }
}
