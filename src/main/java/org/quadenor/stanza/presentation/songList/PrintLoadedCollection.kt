package org.quadenor.stanza.presentation.songList

import android.content.Context
import java.io.File
import org.quadenor.stanza.presentation.signUp.startPrintJobWithListener

/** Hands a printed collection's PDF to the system print service; the print is no longer loading once its job ends. */
fun printLoadedCollection(context: Context, setPrintLoadingStatus: (Boolean) -> Unit, song: File) {
    startPrintJobWithListener(context, song) { setPrintLoadingStatus(false) }
}
