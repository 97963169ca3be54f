package org.quadenor.stanza.data.fileManager

import io.sentry.instrumentation.file.SentryFileInputStream
import io.sentry.instrumentation.file.SentryFileOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileChannel

internal class TransferFileTask(
  private val sourceFile: File,
  private val destinationFile: File
) {
  // Returns null when the source is missing or the move failed
  operator fun invoke(): Unit? {
    if (!sourceFile.exists()) {
      println("The source file does not exist.")
      return null
    }

    var sourceChannel: FileChannel? = null
    var destChannel: FileChannel? = null

    try {
      // Opening the output stream truncates any existing destination file.
      sourceChannel = SentryFileInputStream.Factory.create(FileInputStream(sourceFile), sourceFile).channel
      destChannel = SentryFileOutputStream.Factory.create(FileOutputStream(destinationFile), destinationFile).channel

      // Transfer data from the source channel to the destination channel
      sourceChannel.transferTo(0, sourceChannel.size(), destChannel)

      // Delete the source file after successful transfer
      if (!sourceFile.delete()) {
        // Reached after the data was copied, so a null result can leave a full copy at the
        // destination.
        throw IOException("Failed to delete the source file after transfer.")
      }

      println("File moved successfully.")
    } catch (e: IOException) {
      e.printStackTrace()
      return null
    } finally {
      // Closing a channel also closes its stream; this runs whether or not the move succeeded.
      sourceChannel?.close()
      destChannel?.close()
    }
    return Unit
  }
}
