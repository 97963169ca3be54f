/*
 * Event pairing a collection with a set flag and a list position. Two instances are equal only
 * when all three match, and hashCode mixes those same fields.
 */
package org.quadenor.stanza.presentation.myLibrary

import org.quadenor.stanza.domain.models.CollectionsModel

class OnCollectionSetInMyLibrary(val collectionsModel: CollectionsModel, val isSet: Boolean, val listLocation: Int) :
    MyLibraryEvents() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Any other type, including the book and song events, is never equal here.
        if (other !is OnCollectionSetInMyLibrary) return false
        return collectionsModel == other.collectionsModel &&
                isSet == other.isSet &&
                listLocation == other.listLocation
    }

    /**
     * Same 31-based mix as equals' fields, so equal events always hash alike.
     */
    override fun hashCode(): Int = (collectionsModel.hashCode() * 31 + isSet.hashCode()) * 31 + listLocation.hashCode()

    override fun toString(): String =
        "OnCollectionSetInMyLibrary(collectionsModel=$collectionsModel, isSet=$isSet, listLocation=$listLocation)"
}
