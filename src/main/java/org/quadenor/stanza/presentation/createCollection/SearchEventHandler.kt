/*
 * Adapts an untyped one-argument callback into search events for the view model. Kind 0 treats the
 * argument as the query text, and any other kind treats it as the searching flag.
 */
package org.quadenor.stanza.presentation.createCollection

class SearchEventHandler(private val kind: Int, private val viewModel: CreateCollectionViewModel) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // The unchecked cast throws if the argument is null or not a String.
                val s = p1 as String
                this@SearchEventHandler.viewModel.onEvent(CreateCollectionsEvents.OnSearchQueryChanged(s))
            }
            else -> {
                // The cast throws if the argument is null or not a Boolean.
                val booleanValue = p1 as Boolean
                this@SearchEventHandler.viewModel.onEvent(CreateCollectionsEvents.OnSearchingStateChanged(booleanValue))
            }
        }
    }
}
