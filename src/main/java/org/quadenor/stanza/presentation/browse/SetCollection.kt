/*
 * Marks a collection in or out of the library through setCollectionInMyLibrary according to isSet;
 * any response code but 200 sends the error detail, which may be null, to handleError as a
 * snackbar error.
 */
package org.quadenor.stanza.presentation.browse

import org.quadenor.stanza.domain.models.CollectionsModel

suspend fun BrowseViewModel.setCollection(
    collectionsModel: CollectionsModel,
    isSet: Boolean
) {
    val setCollectionInMyLibrary = setCollectionInMyLibrary.invoke(
        collection = collectionsModel,
        isInLibrary = isSet
    )
    if (setCollectionInMyLibrary.responseCode != 200) {
        handleError(
            setCollectionInMyLibrary.error?.detail,
            SNACKBAR_ERROR
        )
    }
}
