/*
 * Supplies a keyboard action handler that ignores the action runner and does nothing.
 */
package org.quadenor.stanza.presentation.songList

import androidx.compose.foundation.text.KeyboardActionRunner

class KeyboardRunnerNoOp : (KeyboardActionRunner) -> Unit {
    override fun invoke(runner: KeyboardActionRunner) {}

}
