/*
 * Wraps the song list event handling in a function object. It captures the context, activity
 * result launcher, outer event callback, list state and sort sheet flag, and forwards each event
 * with them to the SongListUi handleEvent routine reached through SignUpScreenKt.
 */
package org.quadenor.stanza.presentation.songList

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import org.quadenor.stanza.presentation.signUp.SignUpScreenKt

class SongListEventHandler(
    private val context: Context,
    private val launcher: ManagedActivityResultLauncher<*, *>,
    private val onEvent: (SongListEvents) -> Unit,
    private val state: SongListState,
    private val sortSheetOpen: MutableState<Boolean>,
) : (SongListEvents) -> Unit {
    override fun invoke(event: SongListEvents) {
        // Keeps no state of its own and adds no logic before delegating.
        SignUpScreenKt.`_access$SongListUi$handleEvent`(state, sortSheetOpen, event, context, launcher, onEvent)
    }
}
