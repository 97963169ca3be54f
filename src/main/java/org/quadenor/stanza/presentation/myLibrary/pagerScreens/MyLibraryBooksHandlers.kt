/*
 * Three factories each return a function that wraps a model, a Boolean flag and an index in the
 * matching MyLibraryEvents case and passes it to viewModel.onEvent. The returned function captures
 * the ViewModel, so callers only need the function.
 */
package org.quadenor.stanza.presentation.myLibrary.pagerScreens

import org.quadenor.stanza.domain.models.BookModel
import org.quadenor.stanza.domain.models.CollectionsModel
import org.quadenor.stanza.domain.models.SongModel
import org.quadenor.stanza.presentation.myLibrary.MyLibraryEvents
import org.quadenor.stanza.presentation.myLibrary.MyLibraryViewModel

/**
 * Arguments pass through unchanged and in order, and none is checked here.
 */
fun bookSetInMyLibraryHandler(viewModel: MyLibraryViewModel): (BookModel, Boolean, Int) -> Unit = { bookModel, addToLibrary, index ->
    viewModel.onEvent(MyLibraryEvents.OnBookSetInMyLibrary(bookModel, addToLibrary, index))
}

/**
 * Same pattern, building OnCollectionSetInMyLibrary.
 */
fun collectionSetInMyLibraryHandler(viewModel: MyLibraryViewModel): (CollectionsModel, Boolean, Int) -> Unit = { collectionsModel, addToLibrary, index ->
    viewModel.onEvent(MyLibraryEvents.OnCollectionSetInMyLibrary(collectionsModel, addToLibrary, index))
}

/**
 * Same pattern, building OnSongSetInMyLibrary.
 */
fun songSetInMyLibraryHandler(viewModel: MyLibraryViewModel): (SongModel, Boolean, Int) -> Unit = { songModel, addToLibrary, index ->
    viewModel.onEvent(MyLibraryEvents.OnSongSetInMyLibrary(songModel, addToLibrary, index))
}
