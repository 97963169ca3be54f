/*
 * Assisted factory for EditCollectionViewModel. create pairs the caller's possibly null
 * collectionId with the collection lookup and replace use cases, both fetched from the view-model
 * component at the moment of the call.
 */
package org.quadenor

import org.quadenor.stanza.domain.useCases.media.GetCollectionById
import org.quadenor.stanza.domain.useCases.media.ReplaceCollection
import org.quadenor.stanza.presentation.edit_collection.EditCollectionViewModel

class `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider$3`(val switchingProvider: `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`<*>) : EditCollectionViewModel.Factory {
	override fun create(collectionId: String?): EditCollectionViewModel = EditCollectionViewModel(
		switchingProvider.viewModelCImpl.provideGetCollectionByIdProvider.get() as GetCollectionById,
		switchingProvider.viewModelCImpl.provideReplaceCollectionProvider.get() as ReplaceCollection,
		collectionId
	)
}
