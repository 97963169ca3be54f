package org.quadenor.stanza.testing

import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintJob
import android.print.PrintJobInfo
import android.print.PrintManager
import java.io.File
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/** Android's print service, which Robolectric lacks: each job's document is written out at once and the job completes. */
@Implements(PrintManager::class)
class ShadowPrintService {
    @RealObject private lateinit var manager: PrintManager

    @Implementation
    fun print(name: String, adapter: PrintDocumentAdapter, attributes: PrintAttributes?): PrintJob {
        val out = File.createTempFile("print", ".pdf")
        val descriptor = ParcelFileDescriptor.open(out, ParcelFileDescriptor.MODE_READ_WRITE) // the adapter closes it
        adapter.onWrite(arrayOf(PageRange.ALL_PAGES), descriptor, CancellationSignal(), object : PrintDocumentAdapter.WriteResultCallback() {})
        printed += out.readText()
        val info = ReflectionHelpers.callConstructor(PrintJobInfo::class.java).apply { state = PrintJobInfo.STATE_COMPLETED }
        return ReflectionHelpers.callConstructor(PrintJob::class.java,
            ClassParameter.from(PrintJobInfo::class.java, info), ClassParameter.from(PrintManager::class.java, manager))
    }

    companion object {
        /** The documents printed, as text. */
        val printed = mutableListOf<String>()
    }
}
