/*
 * Fills the download service's fields when the service is injected. Four values come from the
 * singleton component's cached providers and are the same instances the rest of the app gets. The
 * song-list use case is assembled anew on each injection.
 */
package org.quadenor

import dagger.hilt.android.components.ServiceComponent
import dagger.hilt.internal.GeneratedComponent

import org.quadenor.stanza.data.repository.SyncSongListRepositoryImpl
import org.quadenor.stanza.domain.service.DownloadSongList
import org.quadenor.stanza.domain.service.DownloadSongList_GeneratedInjector
import org.quadenor.stanza.domain.useCases.localDB.GetAndDeleteSongList

class `DaggerStanzaApp_HiltComponents_SingletonC$ServiceCImpl`(val singletonCImpl: `DaggerStanzaApp_HiltComponents_SingletonC$SingletonCImpl`) : ServiceComponent, GeneratedComponent , DownloadSongList_GeneratedInjector {
	override fun injectDownloadSongList(downloadSongList: DownloadSongList) {
		downloadSongList.mediaRepository = singletonCImpl.provideMediaRepositoryProvider.get()
		downloadSongList.myLibraryDBRepository = singletonCImpl.provideMySongDbRepoProvider.get()
		downloadSongList.fileManager = singletonCImpl.provideFileManagerProvider.get()
		downloadSongList.loadFile = singletonCImpl.provideLoadFileProvider.get()
		// A new GetAndDeleteSongList and SyncSongListRepositoryImpl are made per call, but the DAO
		// they wrap comes from the one shared AppDatabase.
		downloadSongList.getAndDeleteSongList = GetAndDeleteSongList(SyncSongListRepositoryImpl(singletonCImpl.provideRoomDatabaseProvider.get().syncMyLibraryDao()))
	}
}
