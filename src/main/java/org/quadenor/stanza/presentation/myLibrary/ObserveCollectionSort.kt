/*
 * Watches the stored collection sort, defaulting to "dateAdded desc", and hands each changed value
 * to a SortEmissionCollector set to collections (id 1), sharing a flag that starts true.
 */
package org.quadenor.stanza.presentation.myLibrary

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlin.jvm.internal.Ref
import org.quadenor.stanza.data.preferences.DataStoreRepositoryImpl

suspend fun MyLibraryViewModel.observeCollectionSort() {
    val sortFlow = (dataStoreRepository as DataStoreRepositoryImpl).getString(dataStoreRepository.myLibraryCollectionSortKey, "dateAdded desc")
    val firstEmission = Ref.BooleanRef()
    firstEmission.element = true
    sortFlow
        .distinctUntilChanged()
        .collect(SortEmissionCollector(this, firstEmission, 1))
}
