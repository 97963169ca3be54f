package org.quadenor.stanza.presentation.discover

import org.quadenor.stanza.presentation.browse.pagerScreens.BrowseBooksItemLambda2
import org.quadenor.stanza.presentation.browse.pagerScreens.BrowseBooksItemLambda3
import org.quadenor.stanza.presentation.browse.pagerScreens.BrowseBooksItemLambda5
import org.quadenor.stanza.presentation.browse.pagerScreens.BrowseBooksItemLambda8

// Per-index content type for lazy lists; classId selects which list the instance serves.
internal class DiscoverItemsLambda(
    private val classId: Int,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * Every branch reads items[index], so an index outside the list throws
     * IndexOutOfBoundsException instead of returning null.
     */
    override fun invoke(index: Int): Any? {
        // The ids are sparse: any id not matched here, such as 1 or 12, gets a null content type.
        return when (classId) {
            0 -> DiscoverViewModelItemLambda5.invoke(items[index])
            11 -> BrowseBooksItemLambda2.invoke(items[index])
            13 -> BrowseBooksItemLambda3.invoke(items[index])
            15 -> BrowseBooksItemLambda5.invoke(items[index])
            17 -> BrowseBooksItemLambda8.invoke(items[index])
            20 -> DiscoverViewModelItemLambda3.invoke(items[index])
            22 -> DiscoverViewModelItemLambda4.invoke(items[index])
            else -> {
                // No content type for these lists; the lookup still checks the index.
                items[index]
                null
            }
        }
    }
}
