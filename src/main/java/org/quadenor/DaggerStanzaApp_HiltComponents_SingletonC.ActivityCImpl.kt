/*
 * Activity-level component that injects MainActivity and tells the view-model factory machinery
 * which view-model classes exist. getHiltInternalFactoryFactory joins the two halves: the
 * class-name set from getViewModelKeys and a fresh builder from getViewModelComponentBuilder,
 * whose component then supplies the view models. The names listed here therefore have to line up
 * with what that view-model component can serve. Apart from the two components passed to its
 * constructor, it keeps no state.
 */
package org.quadenor

import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.LazyClassKeyMap

import java.util.Collections
import java.util.LinkedHashMap

import org.quadenor.stanza.MainActivity

import org.quadenor.stanza.MainActivity_GeneratedInjector

class `DaggerStanzaApp_HiltComponents_SingletonC$ActivityCImpl`(val singletonCImpl: `DaggerStanzaApp_HiltComponents_SingletonC$SingletonCImpl`, val activityRetainedCImpl: `DaggerStanzaApp_HiltComponents_SingletonC$ActivityRetainedCImpl`) : ActivityComponent, ActivityEntryPoint , HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint , GeneratedComponent , MainActivity_GeneratedInjector {
	/**
	 * A new map is built on every call, so a caller that needs it repeatedly should keep the
	 * result. The 19 names are the 14 entries of ViewModelCImpl.getHiltViewModelMap plus the 5 of
	 * its assisted map. A view model added to either of those must also be named here.
	 */
	override fun getViewModelKeys(): Map<Class<*>, Boolean> {
		// Class names of the view models bound in this component, each mapped to true
		val b = true
		val delegate = LinkedHashMap<String, Boolean>(19)
		delegate.put("org.quadenor.stanza.presentation.settings.accountSettings.AccountSettingsViewModel", b)
		delegate.put("org.quadenor.stanza.presentation.addSongsCollection.AddSongsCollectionViewModel", b)
		delegate.put("org.quadenor.stanza.presentation.browse.BrowseViewModel", b)
		delegate.put("org.quadenor.stanza.presentation.settings.buyPrints.BuyPrintsViewModel", b)
		delegate.put("org.quadenor.stanza.presentation.settings.changePassword.ChangePasswordViewModel", b)
		delegate.put("org.quadenor.stanza.presentation.collectionSettings.CollectionSettingsViewModel", b)
		delegate.put("org.quadenor.stanza.presentation.createCollection.CreateCollectionViewModel", b)
		delegate.put("org.quadenor.stanza.presentation.discover.DiscoverViewModel", b)
		delegate.put("org.quadenor.stanza.presentation.edit_collection.EditCollectionViewModel", b)
		delegate.put("org.quadenor.stanza.MainActivityViewModel", b)
		delegate.put("org.quadenor.stanza.presentation.myLibrary.MyLibraryViewModel", b)
		delegate.put("org.quadenor.stanza.presentation.products.ProductScreenViewModel", b)
		delegate.put("org.quadenor.stanza.presentation.settings.recentPrints.RecentPrintViewModel", b)
		delegate.put("org.quadenor.stanza.presentation.settings.SettingViewModel", b)
		delegate.put("org.quadenor.stanza.presentation.signIn.SignInViewModel", b)
		delegate.put("org.quadenor.stanza.presentation.signUp.SignUpViewModel", b)
		delegate.put("org.quadenor.stanza.presentation.songImage.SongImageViewModel", b)
		delegate.put("org.quadenor.stanza.presentation.songList.SongListViewModel", b)
		delegate.put("org.quadenor.stanza.presentation.settings.subscription.SubscriptionViewModel", b)
		// unmodifiableMap makes the result read-only. LazyClassKeyMap then lets callers look
		// entries up with a Class, which it matches by the class's name, while the keys stay plain
		// strings.
		val map: Map<String, Boolean> = if (delegate.isEmpty()) Collections.emptyMap() else Collections.unmodifiableMap(delegate)
		return LazyClassKeyMap.of(map)
	}

	/**
	 * Each call passes a freshly built key map and a new builder, so the returned object shares no
	 * state with earlier ones.
	 */
	override fun getHiltInternalFactoryFactory(): InternalFactoryFactory =
		DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), getViewModelComponentBuilder())

	/**
	 * Only the singleton component is handed on, so view models built through this builder draw on
	 * singleton bindings and their own component, not on this activity component.
	 */
	override fun getViewModelComponentBuilder(): ViewModelComponentBuilder = DaggerStanzaApp_HiltComponents_SingletonC.ViewModelCBuilder(singletonCImpl)

	/**
	 * The body assigns nothing, so MainActivity receives no field values through this method.
	 */
	override fun injectMainActivity(mainActivity: MainActivity) {
	}
}
