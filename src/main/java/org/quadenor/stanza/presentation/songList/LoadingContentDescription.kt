/*
 * Semantics block that gives an element a content description announcing that data is loading.
 */
package org.quadenor.stanza.presentation.songList

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

class LoadingContentDescription : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // The text is a fixed English literal, not read from resources.
        receiver.contentDescription = "loading data"
    }
}
