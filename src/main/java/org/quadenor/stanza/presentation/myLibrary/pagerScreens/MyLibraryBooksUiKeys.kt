package org.quadenor.stanza.presentation.myLibrary.pagerScreens

import org.quadenor.stanza.domain.models.BookModel
import org.quadenor.stanza.domain.models.CollectionsModel
import org.quadenor.stanza.domain.models.SongModel
import org.quadenor.stanza.presentation.edit_collection.EditCollectionScreenKey

/**
 * Each key lambda reads the list captured when it was built; an index past that list's end throws.
 */
fun bookKey(bookList: List<BookModel>) = { index: Int ->
    bookList[index].id
}

fun collectionKey(bookList: List<CollectionsModel>) = { index: Int ->
    bookList[index].id
}

fun songKey(bookList: List<SongModel>) = { index: Int ->
    bookList[index].id
}

fun editCollectionKey(bookList: List<*>) = { index: Int ->
    EditCollectionScreenKey(
        bookList[index],
    )
}

// No content type, but the item is still looked up so a bad index fails here
fun unkeyedSlot(bookList: List<*>) = { index: Int ->
    bookList[index]
    null
}
