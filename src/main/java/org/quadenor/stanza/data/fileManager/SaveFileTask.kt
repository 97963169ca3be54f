/*
 * Copies the input stream into the file through a Sentry-instrumented stream, overwriting it and
 * returning the byte count.
 */
package org.quadenor.stanza.data.fileManager

import io.sentry.instrumentation.file.SentryFileOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

internal class SaveFileTask(
  private val file: File,
  private val inputStream: InputStream
) {
  operator fun invoke(): Long =
    SentryFileOutputStream.Factory.create(FileOutputStream(file), file)
      .use {
        // Only the output stream is closed here; inputStream stays open for its owner.
        inputStream.copyTo(it)
      }
}
