/*
 * Collects getMyLibrary() into getUserCollector() on the view model's scope.
 */
package org.quadenor.stanza.presentation.browse

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun BrowseViewModel.getLibrary() {
    viewModelScope.launch {
        getMyLibrary().collect(getUserCollector())
    }
}
