package org.quadenor.stanza.presentation.settings.recentPrints

import android.content.Context
import kotlinx.coroutines.flow.FlowCollector
import org.quadenor.stanza.presentation.signUp.startPrintJobWithListener
import java.io.File

/** A tap on a recent print: print it again (classId 24 is the row click). */
class RecentPrintClickHandler(
    private val viewModel: RecentPrintViewModel,
    private val classId: Int,
    private val item: RecentlyPrintedUiModel,
) : () -> Unit {
    override fun invoke() = viewModel.onEvent(RecentlyPrintedEvents.OnPrintSelected(item))
}

/**
 * Hands a re-downloaded print to the system print service; when that job ends, offers the download
 * link for whoever still could not print (classId 15 is this collector).
 */
class PrintSelectedHandler(
    private val context: Context,
    private val classId: Int,
    private val viewModel: RecentPrintViewModel,
) : FlowCollector<File> {
    override suspend fun emit(value: File) {
        startPrintJobWithListener(context, value, RecentPrintsEventCallback(viewModel, 1))
    }
}
