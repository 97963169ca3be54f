package org.quadenor.stanza.presentation.songImage

import android.content.Context
import java.io.File
import kotlinx.coroutines.flow.FlowCollector
import org.quadenor.stanza.presentation.signUp.startPrintJobWithListener

/** Hands each printed song's PDF to the system print service. */
fun printLoadedCollector(model: SongImageViewModel, context: Context) = FlowCollector<File> { file ->
    startPrintJobWithListener(context, file) {}
}
