/*
 * Assisted factory for SongListViewModel, the factory with the most dependencies. Each create call
 * collects seventeen dependencies: fifteen use cases from the view-model component and two cached
 * objects from the singleton component, the data-store repository and LoadPrintedCollection. It
 * then appends the caller's songListId and songListTypeString, both non-null, as the last two of
 * nineteen constructor arguments. Each provider is read when create runs, so every view model
 * built here gets the values the providers return at that time.
 */
package org.quadenor

import org.quadenor.stanza.data.preferences.DataStoreRepositoryImpl
import org.quadenor.stanza.domain.useCases.media.GetBookByBookId
import org.quadenor.stanza.domain.useCases.media.GetCollectionById
import org.quadenor.stanza.domain.useCases.media.GetMyLibrary
import org.quadenor.stanza.domain.useCases.media.GetSongBySongId
import org.quadenor.stanza.domain.useCases.media.GetSongs
import org.quadenor.stanza.domain.useCases.media.GetSongsByAuthorId
import org.quadenor.stanza.domain.useCases.media.GetSongsByBookId
import org.quadenor.stanza.domain.useCases.media.LoadPrintedCollection
import org.quadenor.stanza.domain.useCases.media.ReportSongIssue
import org.quadenor.stanza.domain.useCases.media.SetBookInMyLibrary
import org.quadenor.stanza.domain.useCases.media.SetCollectionInMyLibrary
import org.quadenor.stanza.domain.useCases.media.SetSongInMyLibrary
import org.quadenor.stanza.domain.useCases.media.SetSongListInMyLibrary
import org.quadenor.stanza.domain.useCases.user.api.GetAPIUser
import org.quadenor.stanza.domain.useCases.user.local.GetCurrentUser
import org.quadenor.stanza.domain.useCases.utility.ConnectedMobileData
import org.quadenor.stanza.presentation.songList.SongListViewModel

class `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider$5`(val switchingProvider: `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`<*>) : SongListViewModel.Factory {
	/**
	 * Several provider names differ from the types they are cast to. SongsByBookId supplies
	 * GetSongsByBookId, GetSongsByTopic supplies GetSongs, GetBooksByBookId supplies
	 * GetBookByBookId, and SetBookInLibrary supplies SetBookInMyLibrary. A changed binding
	 * therefore has to keep producing the cast type. Arguments are positional, so a reordered
	 * constructor must be mirrored here.
	 */
	override fun create(songListId: String, songListTypeString: String): SongListViewModel = SongListViewModel(
		switchingProvider.viewModelCImpl.provideSongsByBookIdProvider.get() as GetSongsByBookId,
		switchingProvider.viewModelCImpl.provideGetSongBySongIdProvider.get() as GetSongBySongId,
		switchingProvider.viewModelCImpl.provideGetCollectionByIdProvider.get() as GetCollectionById,
		switchingProvider.viewModelCImpl.provideGetSongsByTopicProvider.get() as GetSongs,
		switchingProvider.viewModelCImpl.provideGetSongsByAuthorIdProvider.get() as GetSongsByAuthorId,
		switchingProvider.viewModelCImpl.provideSetSongInMyLibraryProvider.get() as SetSongInMyLibrary,
		switchingProvider.viewModelCImpl.provideGetBooksByBookIdProvider.get() as GetBookByBookId,
		switchingProvider.viewModelCImpl.provideGetMyLibraryProvider.get() as GetMyLibrary,
		switchingProvider.viewModelCImpl.provideGetCurrentUserProvider.get() as GetCurrentUser,
		switchingProvider.viewModelCImpl.provideGetAPIUserProvider.get() as GetAPIUser,
		switchingProvider.viewModelCImpl.provideSetBookInLibraryProvider.get() as SetBookInMyLibrary,
		switchingProvider.viewModelCImpl.provideSetCollectionInMyLibraryProvider.get() as SetCollectionInMyLibrary,
		switchingProvider.viewModelCImpl.provideSetSongListInMyLibraryProvider.get() as SetSongListInMyLibrary,
		switchingProvider.singletonCImpl.provideDataStoreRepositoryProvider.get() as DataStoreRepositoryImpl,
		switchingProvider.viewModelCImpl.provideConnectedMobileDataProvider.get() as ConnectedMobileData,
		switchingProvider.singletonCImpl.provideLoadPrintedCollectionProvider.get() as LoadPrintedCollection,
		switchingProvider.viewModelCImpl.provideReportIssueProvider.get() as ReportSongIssue,
		songListId,
		songListTypeString
	)
}
