/*
 * Reads the stored last browse tab once, taking only the first emitted value, and copies it into
 * selectedTab of the state.
 */
package org.quadenor.stanza.presentation.browse

import android.util.Log
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

internal suspend fun BrowseViewModel.setLastUsedTab() {
    val selectedTab = dataStoreRepository.getInt(key = dataStoreRepository.lastUsedBrowseTabKey).first()
    Log.d("TAG", "setLastUsedTab: $selectedTab")
    _state.update {
        it.copy(
            selectedTab = selectedTab
        )
    }
}
