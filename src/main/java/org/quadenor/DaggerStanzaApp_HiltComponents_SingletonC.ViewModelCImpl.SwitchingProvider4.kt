/*
 * Assisted factory for SongImageViewModel. Each create call gathers eleven dependencies, then
 * appends the caller's song list and nullable songId as the last two of thirteen constructor
 * arguments. Three dependencies, LoadFile, LoadPrintedPdf and the data-store repository, come from
 * the singleton component and are cached, shared instances. The other eight come from view-model
 * providers that add no caching of their own.
 */
package org.quadenor

import org.quadenor.stanza.data.preferences.DataStoreRepositoryImpl
import org.quadenor.stanza.domain.models.SongModel
import org.quadenor.stanza.domain.useCases.media.GetCollectionById
import org.quadenor.stanza.domain.useCases.media.GetMyLibraryCollections
import org.quadenor.stanza.domain.useCases.media.GetSongBySongId
import org.quadenor.stanza.domain.useCases.media.LoadFile
import org.quadenor.stanza.domain.useCases.media.LoadPrintedPdf
import org.quadenor.stanza.domain.useCases.media.ReplaceCollection
import org.quadenor.stanza.domain.useCases.media.ReportSongIssue
import org.quadenor.stanza.domain.useCases.media.SendSongUsage
import org.quadenor.stanza.domain.useCases.media.SetSongInMyLibrary
import org.quadenor.stanza.domain.useCases.user.api.GetAPIUser
import org.quadenor.stanza.presentation.songImage.SongImageViewModel

class `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider$4`(val switchingProvider: `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`<*>) : SongImageViewModel.Factory {
	/**
	 * The order is fixed by the constructor: LoadFile first, the data-store repository eleventh,
	 * then songModelList and songId. The view-model-component values are cast because their
	 * providers are typed Provider<*>, so a binding of the wrong type fails here at runtime with a
	 * ClassCastException.
	 */
	override fun create(songModelList: List<SongModel>, songId: String?): SongImageViewModel = SongImageViewModel(
		switchingProvider.singletonCImpl.provideLoadFileProvider.get() as LoadFile,
		switchingProvider.viewModelCImpl.provideSetSongInMyLibraryProvider.get() as SetSongInMyLibrary,
		switchingProvider.viewModelCImpl.provideSendSongUsageProvider.get() as SendSongUsage,
		switchingProvider.viewModelCImpl.provideGetMyLibraryCollectionsProvider.get() as GetMyLibraryCollections,
		switchingProvider.viewModelCImpl.provideGetAPIUserProvider.get() as GetAPIUser,
		switchingProvider.viewModelCImpl.provideGetCollectionByIdProvider.get() as GetCollectionById,
		switchingProvider.viewModelCImpl.provideReplaceCollectionProvider.get() as ReplaceCollection,
		switchingProvider.viewModelCImpl.provideGetSongBySongIdProvider.get() as GetSongBySongId,
		switchingProvider.singletonCImpl.provideLoadPrintedPdfProvider.get() as LoadPrintedPdf,
		switchingProvider.viewModelCImpl.provideReportIssueProvider.get() as ReportSongIssue,
		switchingProvider.singletonCImpl.provideDataStoreRepositoryProvider.get() as DataStoreRepositoryImpl,
		songModelList,
		songId
	)
}
