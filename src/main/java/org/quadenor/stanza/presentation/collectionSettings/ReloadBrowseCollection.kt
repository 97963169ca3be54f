/*
 * Only sets the shared reload flag, and nothing here actually suspends.
 */
package org.quadenor.stanza.presentation.collectionSettings

import org.quadenor.stanza.presentation.utils.DataRepository

suspend fun reloadBrowseCollection() {
    DataRepository.reloadBrowseCollectionAfterChange = true
}
