/*
 * Wraps a two-argument favorite callback as a function object that passes each collection and flag
 * to it unchanged.
 */
package org.quadenor.stanza.presentation.browse

import org.quadenor.stanza.domain.models.CollectionsModel

class BrowseCollectionFavoriteHandler(val onCollectionFavorite: (CollectionsModel, Boolean) -> Unit) :
    (CollectionsModel, Boolean) -> Unit {
    override fun invoke(p1: CollectionsModel, p2: Boolean) {this.onCollectionFavorite(p1, p2) }
}
