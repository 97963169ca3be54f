/*
 * Assisted factory for AddSongsCollectionViewModel. Each create call pulls four use cases from the
 * view-model component and passes the caller's collectionId, which may be null, as the last
 * constructor argument. The casts are needed because those providers are typed Provider<*>.
 * Arguments are positional, so their order must match the view model's constructor.
 */
package org.quadenor

import org.quadenor.stanza.domain.useCases.media.GetCollectionById
import org.quadenor.stanza.domain.useCases.media.GetDiscoverSongs
import org.quadenor.stanza.domain.useCases.media.ReplaceCollection
import org.quadenor.stanza.domain.useCases.media.Search
import org.quadenor.stanza.presentation.addSongsCollection.AddSongsCollectionViewModel

class `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider$1`(val switchingProvider: `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`<*>) : AddSongsCollectionViewModel.Factory {
	/**
	 * The providers are read at call time, so each new view model gets whatever they return at
	 * that moment.
	 */
	override fun create(collectionId: String?): AddSongsCollectionViewModel = AddSongsCollectionViewModel(
		switchingProvider.viewModelCImpl.provideSearchProvider.get() as Search,
		switchingProvider.viewModelCImpl.provideGetCollectionByIdProvider.get() as GetCollectionById,
		switchingProvider.viewModelCImpl.provideGetDiscoverSongsProvider.get() as GetDiscoverSongs,
		switchingProvider.viewModelCImpl.provideReplaceCollectionProvider.get() as ReplaceCollection,
		collectionId
	)
}
