/*
 * Bundles several small no-argument callbacks into one class. Its invoke picks a branch by classId
 * and casts captured to the type that branch needs. Several branches clear the DataRepository
 * image fields, or set its reload flag, before a collection view model handles the save event.
 * Only branch 0 returns a value, the captured OkHttpClient.
 */
package org.quadenor

import android.app.Activity
import android.os.Process

import androidx.activity.compose.ManagedActivityResultLauncher

import kotlin.system.exitProcess

import okhttp3.OkHttpClient

import org.quadenor.stanza.presentation.createCollection.CreateCollectionViewModel
import org.quadenor.stanza.presentation.createCollection.CreateCollectionsEvents
import org.quadenor.stanza.presentation.edit_collection.EditCollectionEvents
import org.quadenor.stanza.presentation.edit_collection.EditCollectionViewModel
import org.quadenor.stanza.presentation.utils.DataRepository

/**
 * Shared body of small no-argument callbacks; [classId] selects which one runs on [captured].
 */
class NoArgCallback(
    val classId: Int,
    val captured: Any?
) : () -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Ids with no branch of their own, such as 1 or 5, fall to else and must carry a
        // no-argument function. A captured of the wrong type throws ClassCastException at the
        // cast.
        when (classId) {
            0 -> return captured as OkHttpClient
            4 -> {
                DataRepository.croppedImageBitmap = null
                DataRepository.selectedImageUri = null
                (captured as CreateCollectionViewModel).onEvent(CreateCollectionsEvents.OnSaveCollection)
            }
            7 -> (captured as ManagedActivityResultLauncher<String, *>).launch("image/*")
            8 -> (captured as (Any?) -> Any?).invoke(CreateCollectionsEvents.OnOpenColorPicker)
            10 -> {
                DataRepository.croppedImageBitmap = null
                (captured as () -> Any?).invoke()
            }
            14 -> {
                DataRepository.reloadBrowseCollectionAfterChange = true
                (captured as EditCollectionViewModel).onEvent(EditCollectionEvents.OnSave)
            }
            21 -> {
                // Closes every activity of the task and ends the process
                (captured as Activity?)?.finishAffinity()
                Process.killProcess(Process.myPid())
                exitProcess(0)
            }
            else -> (captured as () -> Any?).invoke()
        }
        // Every branch except 0 ends here with Unit.
        return Unit
    }
}
