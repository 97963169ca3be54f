/*
 * Renders one collection row per list index: invoke takes the collection at that index, binds the
 * click to it, wraps the favorite callback in BrowseCollectionFavoriteHandler, and passes the
 * search query and server flag through as given.
 */
package org.quadenor.stanza.presentation.browse

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import org.quadenor.stanza.domain.models.CollectionsModel
import sh.calvin.reorderable.CollectionRow

class BrowseCollectionItems(
    private val items: List<CollectionsModel>,
    private val onCollectionClicked: (CollectionsModel) -> Unit,
    private val onCollectionFavorite: (CollectionsModel, Boolean) -> Unit,
    private val userId: String,
    private val caseQuery: String,
    private val stagingServer: Boolean
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // An index outside 0 until items.size makes this lookup throw.
        val collectionModel = items[index]
        // The row is shown as owned when the collection belongs to the current user
        CollectionRow(
            collectionModel,
            {onCollectionClicked(collectionModel)},
            BrowseCollectionFavoriteHandler(onCollectionFavorite),
            collectionModel.ownerId == userId,
            caseQuery,
            stagingServer
        )
    }
}
