/*
 * Wraps a collection-click callback so it can be passed wherever a (CollectionsModel) -> Unit is
 * expected.
 */
package org.quadenor.stanza.presentation.browse

import org.quadenor.stanza.domain.models.CollectionsModel

class CollectionClickHandler(
    private val onCollectionClicked: (CollectionsModel) -> Unit,
) : (CollectionsModel) -> Unit {
    override fun invoke(collection: CollectionsModel) {
        onCollectionClicked(collection)
    }
}
