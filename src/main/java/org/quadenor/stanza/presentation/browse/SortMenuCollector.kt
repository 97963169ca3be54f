package org.quadenor.stanza.presentation.browse

import kotlinx.coroutines.flow.FlowCollector
import org.quadenor.stanza.presentation.utils.sort.SortMenuItem

/** Marks, in the sort sheet's [sortMenu], the choice whose key is the sort read back from the settings. */
class SortMenuCollector(private val sortMenu: List<SortMenuItem>, viewModel: BrowseViewModel) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        sortMenu.forEach { it.checked = it.value == value }
    }
}
