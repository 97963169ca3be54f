package org.quadenor.stanza.data.fileManager

import android.content.Context
import android.graphics.Bitmap
import java.io.File
import java.io.InputStream

/** Keeps the app's files in its cache or files directory, by name. */
class FileManagerImpl(val context: Context) {

    private fun dir(storage: Storage?): File = if (storage == Storage.FILES_DIR) context.filesDir else context.cacheDir

    /** Copies the stream into a file of that name; no storage given means the cache. */
    fun saveFile(inputStream: InputStream, fileName: String, storage: Storage?): File? {
        val file = File(dir(storage), fileName)
        SaveFileTask(file, inputStream)()
        return file
    }

    /** Writes the bitmap as "$fileName.png". */
    fun saveBitmap(bitmap: Bitmap, fileName: String, storage: Storage): File {
        val file = File(dir(storage), "$fileName.png")
        SaveBitmapTask(file, bitmap)()
        return file
    }

    fun deleteFile(fileName: String): Boolean =
        File(context.cacheDir, fileName).delete() or File(context.filesDir, fileName).delete()

    /** Moves a file between the two directories; null when it was not there or the move failed. */
    fun transferFile(from: Storage, to: Storage, fileKey: String): File? {
        val destination = File(dir(to), fileKey)
        return TransferFileTask(File(dir(from), fileKey), destination)()?.let { destination }
    }
}
