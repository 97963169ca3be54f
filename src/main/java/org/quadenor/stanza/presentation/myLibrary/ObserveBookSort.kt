/*
 * Watches the stored book sort, defaulting to "dateAdded desc", and hands each changed value to a
 * SortEmissionCollector set to books (id 0), sharing a flag that starts true.
 */
package org.quadenor.stanza.presentation.myLibrary

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlin.jvm.internal.Ref
import org.quadenor.stanza.data.preferences.DataStoreRepositoryImpl

suspend fun MyLibraryViewModel.observeBookSort() {
    val sortFlow = (dataStoreRepository as DataStoreRepositoryImpl).getString(dataStoreRepository.myLibraryBookSortKey, "dateAdded desc")
    val firstEmission = Ref.BooleanRef()
    firstEmission.element = true
    sortFlow
        .distinctUntilChanged()
        .collect(SortEmissionCollector(this, firstEmission, 0))
}
