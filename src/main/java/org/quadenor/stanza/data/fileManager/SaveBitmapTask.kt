/*
 * Writes the bitmap into the file as PNG through a Sentry-instrumented stream, returning whether
 * compression succeeded.
 */
package org.quadenor.stanza.data.fileManager

import android.graphics.Bitmap
import io.sentry.instrumentation.file.SentryFileOutputStream
import java.io.File
import java.io.FileOutputStream

internal class SaveBitmapTask(
  private val imageFile: File,
  private val bitmap: Bitmap
) {
  operator fun invoke(): Boolean =
    SentryFileOutputStream.Factory.create(FileOutputStream(imageFile), imageFile)
      .use {
        // PNG is lossless, so the quality value 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
      }
}
