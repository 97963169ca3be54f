/*
 * Picks the mobile data dialog's button texts from the shared SongListState, switching both to
 * permanent wording while dontAskAboutMobileData is set.
 */
package org.quadenor.stanza.presentation.songList

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

class MobileDataCancelLabel(private val state: SongListState) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        // The == true check treats a null flag like false.
        Text(if (state.dontAskAboutMobileData == true) "Never" else "Cancel")
    }
}

class MobileDataConfirmLabel(private val state: SongListState) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        Text(if (state.dontAskAboutMobileData == true) "Always use mobile data" else "Use mobile data this time")
    }
}
