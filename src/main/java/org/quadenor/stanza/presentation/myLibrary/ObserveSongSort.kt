/*
 * Watches the stored song sort, defaulting to "dateAdded desc", and hands each changed value to a
 * SortEmissionCollector whose id 2 falls into its songs branch, sharing a flag that starts true.
 */
package org.quadenor.stanza.presentation.myLibrary

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlin.jvm.internal.Ref
import org.quadenor.stanza.data.preferences.DataStoreRepositoryImpl

suspend fun MyLibraryViewModel.observeSongSort() {
    val sortFlow = (dataStoreRepository as DataStoreRepositoryImpl).getString(dataStoreRepository.myLibrarySongSortKey, "dateAdded desc")
    val firstEmission = Ref.BooleanRef()
    firstEmission.element = true
    sortFlow
        .distinctUntilChanged()
        .collect(SortEmissionCollector(this, firstEmission, 2))
}
