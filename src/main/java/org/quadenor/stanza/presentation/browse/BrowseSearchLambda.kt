/*
 * Maps an integer id to one of four small UI callbacks, either reading text from a SearchType or
 * setting a content description on semantics; the companion holds one shared instance per id.
 */
package org.quadenor.stanza.presentation.browse

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import org.quadenor.stanza.presentation.discover.SearchType

internal class BrowseSearchLambda(private val classId: Int) : Function1<Any?, Any?> {
    /**
     * Ids outside 0 to 2 fall to the loading description, and an argument of the wrong type throws
     * ClassCastException.
     */
    override fun invoke(object0: Any?): Any? = when (classId) {
        0 -> (object0 as SearchType).searchBarPlaceHolder
        1 -> (object0 as SemanticsPropertyReceiver).run { contentDescription = "Search browse" }
        2 -> (object0 as SearchType).title
        else -> (object0 as SemanticsPropertyReceiver).run { contentDescription = "loading indicator" }
    }

    companion object {
        internal val PLACEHOLDER_TEXT = BrowseSearchLambda(0)
        internal val SEARCH_SEMANTICS = BrowseSearchLambda(1)
        internal val TITLE_TEXT = BrowseSearchLambda(2)
        internal val LOADING_SEMANTICS = BrowseSearchLambda(3)
    }
}
