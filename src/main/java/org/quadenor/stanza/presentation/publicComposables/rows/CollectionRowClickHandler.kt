package org.quadenor.stanza.presentation.publicComposables.rows

import org.quadenor.stanza.domain.models.CollectionsModel

// Ignores its argument and reports a click on the row's collection
internal class CollectionRowClickHandler<T>(private val onCollectionClicked: (CollectionsModel) -> Unit, private val collectionsModel: CollectionsModel) : Function1<T, Unit> {
    /**
     * Whatever T carries is dropped, so click details never reach the callback.
     */
    override fun invoke(p1: T) {
        onCollectionClicked.invoke(collectionsModel)
    }
}
