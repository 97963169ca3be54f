package org.quadenor.stanza.presentation.myLibrary

/**
 * The events the My Library screen sends its view model. Each subtype stands in its own file in
 * this package; the names below let callers write them as MyLibraryEvents.X.
 */
sealed class MyLibraryEvents {
    typealias OnInitiateLoad = org.quadenor.stanza.presentation.myLibrary.OnInitiateLoad
    typealias OnRetrySongs = org.quadenor.stanza.presentation.myLibrary.OnRetrySongs
    typealias OnRetryBooks = org.quadenor.stanza.presentation.myLibrary.OnRetryBooks
    typealias OnRetryCollections = org.quadenor.stanza.presentation.myLibrary.OnRetryCollections
    typealias OnSort = org.quadenor.stanza.presentation.myLibrary.OnSort
    typealias OnPageSwiped = org.quadenor.stanza.presentation.myLibrary.OnPageSwiped
    typealias OnSearchChanged = org.quadenor.stanza.presentation.myLibrary.OnSearchChanged
    typealias OnToggleSearch = org.quadenor.stanza.presentation.myLibrary.OnToggleSearch
    typealias OnUndoRemove = org.quadenor.stanza.presentation.myLibrary.OnUndoRemove
    typealias OnSongSetInMyLibrary = org.quadenor.stanza.presentation.myLibrary.OnSongSetInMyLibrary
    typealias OnBookSetInMyLibrary = org.quadenor.stanza.presentation.myLibrary.OnBookSetInMyLibrary
    typealias OnCollectionSetInMyLibrary = org.quadenor.stanza.presentation.myLibrary.OnCollectionSetInMyLibrary
    typealias OnClearSnackBarError = org.quadenor.stanza.presentation.myLibrary.OnClearSnackBarError
    typealias OnClearSnackBarRemovedMessage = org.quadenor.stanza.presentation.myLibrary.OnClearSnackBarRemovedMessage
}
