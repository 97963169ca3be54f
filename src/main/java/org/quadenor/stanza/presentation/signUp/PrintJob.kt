package org.quadenor.stanza.presentation.signUp

import android.content.Context
import android.print.PrintAttributes
import android.print.PrintManager
import java.io.File
import org.quadenor.stanza.presentation.utils.PdfPrintDocumentAdapter

/**
 * Starts a system print job for pdfFile, requesting long-edge duplex, with the file name as the
 * job name. It then polls the job from a new background thread every 200 ms until it is completed,
 * cancelled or failed. onJobFinished runs on that background thread, not the main thread, so any UI work
 * in it has to be posted back.
 */
fun startPrintJobWithListener(context: Context, pdfFile: File, onJobFinished: () -> Unit) {
    val printManager = context.getSystemService(Context.PRINT_SERVICE) as PrintManager
    val printAdapter = PdfPrintDocumentAdapter(pdfFile)
    val printAttributes = PrintAttributes.Builder()
        .setDuplexMode(PrintAttributes.DUPLEX_MODE_LONG_EDGE)
        .build()
    val printJob = printManager.print(
        pdfFile.name, printAdapter,
        printAttributes
    )
    Thread {
        while (!printJob.isCompleted && !printJob.isCancelled && !printJob.isFailed) {
            Thread.sleep(200) // Check every 200 ms
        }
        onJobFinished() // Call the callback when the print job finishes
    }.start()
}
