/*
 * Assisted factory for CollectionSettingsViewModel. It mixes three use cases from the view-model
 * component with the data-store repository from the singleton component. That repository is the
 * one cached instance that every view model receives. The caller's nullable collectionId goes
 * last, matching the constructor's positional order.
 */
package org.quadenor

import org.quadenor.stanza.data.preferences.DataStoreRepositoryImpl
import org.quadenor.stanza.domain.useCases.media.DeleteCollection
import org.quadenor.stanza.domain.useCases.media.GetCollectionById
import org.quadenor.stanza.domain.useCases.media.ReplaceCoverAndCollection
import org.quadenor.stanza.presentation.collectionSettings.CollectionSettingsViewModel

class `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider$2`(val switchingProvider: `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`<*>) : CollectionSettingsViewModel.Factory {
	/**
	 * The provider named ReplaceCollectionAndCover supplies the ReplaceCoverAndCollection
	 * argument.
	 */
	override fun create(collectionId: String?): CollectionSettingsViewModel = CollectionSettingsViewModel(
		switchingProvider.viewModelCImpl.provideGetCollectionByIdProvider.get() as GetCollectionById,
		switchingProvider.viewModelCImpl.provideReplaceCollectionAndCoverProvider.get() as ReplaceCoverAndCollection,
		switchingProvider.viewModelCImpl.provideDeleteCollectionProvider.get() as DeleteCollection,
		switchingProvider.singletonCImpl.provideDataStoreRepositoryProvider.get() as DataStoreRepositoryImpl,
		collectionId
	)
}
