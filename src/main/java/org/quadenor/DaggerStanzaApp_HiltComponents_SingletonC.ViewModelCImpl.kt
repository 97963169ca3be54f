/*
 * Builds the app's view models. It owns one provider per view-model binding and per use case those
 * view models consume, and exposes two maps that the Hilt view-model factory searches by class
 * name. View models with no caller-supplied arguments appear as providers in getHiltViewModelMap.
 * Those that need arguments appear as factory objects in getHiltViewModelAssistedMap. All 74
 * provider fields are lateinit and set in init, each a SwitchingProvider given both components and
 * a distinct integer from 0 to 73. The assisted factory classes read these fields whenever they
 * create a view model.
 */
package org.quadenor

import androidx.lifecycle.ViewModel
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.LazyClassKeyMap
import dagger.internal.Provider
import dagger.internal.SingleCheck

/**
 * Takes only the singleton component, so view models made here can depend on singleton bindings
 * and on the use cases declared below, but not on activity or retained state.
 */
class `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl`(val singletonCImpl: `DaggerStanzaApp_HiltComponents_SingletonC$SingletonCImpl`) : ViewModelComponent, ViewModelFactoriesEntryPoint , GeneratedComponent {
	/**
	 * Reading any of these lateinit fields before init has assigned it throws
	 * UninitializedPropertyAccessException. The 14 fields typed SwitchingProvider<ViewModel>, this
	 * one included, are the values of getHiltViewModelMap.
	 */
	lateinit var settingViewModelProvider: `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`<ViewModel>

	/**
	 * The 55 Provider<*> fields from here down to provideGetMyLibraryProvider hold use cases. None
	 * is wrapped in DoubleCheck or SingleCheck, so this component adds no caching to them. The
	 * assisted factories cast what get() returns to the concrete use-case type.
	 */
	lateinit var provideLogInWithGoogleProvider: Provider<*>

	lateinit var provideGetRCUserProvider: Provider<*>

	lateinit var updateUserNameProvider: Provider<*>

	lateinit var provideSignUserOutProvider: Provider<*>

	lateinit var provideCreateUserProvider: Provider<*>

	lateinit var provideLogInUserProvider: Provider<*>

	lateinit var provideVerifyCodeProvider: Provider<*>

	lateinit var provideEmailNewCodeProvider: Provider<*>

	lateinit var provideDeleteUserProvider: Provider<*>

	lateinit var provideBeginPasswordResetProvider: Provider<*>

	lateinit var provideFinishPasswordResetProvider: Provider<*>

	lateinit var provideChangePasswordProvider: Provider<*>

	lateinit var provideGetMyLibraryBooksProvider: Provider<*>

	lateinit var provideGetMyLibrarySongsProvider: Provider<*>

	/**
	 * Read by the SongImageViewModel factory as GetMyLibraryCollections.
	 */
	lateinit var provideGetMyLibraryCollectionsProvider: Provider<*>

	lateinit var provideCheckEntitlementProvider: Provider<*>

	lateinit var provideDeleteCoverProvider: Provider<*>

	lateinit var provideReplaceCoverProvider: Provider<*>

	lateinit var provideRestorePurchasesProvider: Provider<*>

	lateinit var provideGetRecentPrintsProvider: Provider<*>

	/**
	 * Read by the SongListViewModel factory as SetSongListInMyLibrary.
	 */
	lateinit var provideSetSongListInMyLibraryProvider: Provider<*>

	/**
	 * Both the SongImage and SongList factories read this, each with its own get() call per
	 * created view model.
	 */
	lateinit var provideSetSongInMyLibraryProvider: Provider<*>

	/**
	 * The SongList factory casts this to SetBookInMyLibrary.
	 */
	lateinit var provideSetBookInLibraryProvider: Provider<*>

	/**
	 * Read by the SongList factory as SetCollectionInMyLibrary.
	 */
	lateinit var provideSetCollectionInMyLibraryProvider: Provider<*>

	lateinit var provideDeleteAllFilesProvider: Provider<*>

	/**
	 * Read by both the SongImage and SongList factories as GetSongBySongId.
	 */
	lateinit var provideGetSongBySongIdProvider: Provider<*>

	/**
	 * The SongList factory casts this to GetBookByBookId.
	 */
	lateinit var provideGetBooksByBookIdProvider: Provider<*>

	/**
	 * All five assisted factories read this provider, so a change to its binding reaches every
	 * view model they create.
	 */
	lateinit var provideGetCollectionByIdProvider: Provider<*>

	/**
	 * The SongList factory casts this to GetSongsByBookId.
	 */
	lateinit var provideSongsByBookIdProvider: Provider<*>

	/**
	 * Read by the SongList factory as GetSongsByAuthorId.
	 */
	lateinit var provideGetSongsByAuthorIdProvider: Provider<*>

	/**
	 * Read by the SongList factory as GetCurrentUser.
	 */
	lateinit var provideGetCurrentUserProvider: Provider<*>

	/**
	 * Read by the SongImage factory as SendSongUsage.
	 */
	lateinit var provideSendSongUsageProvider: Provider<*>

	/**
	 * Read by the AddSongsCollection factory as Search.
	 */
	lateinit var provideSearchProvider: Provider<*>

	lateinit var provideRecentSongsProvider: Provider<*>

	lateinit var provideSaveSongsOfflineProvider: Provider<*>

	/**
	 * Read by the SongList factory as ConnectedMobileData.
	 */
	lateinit var provideConnectedMobileDataProvider: Provider<*>

	/**
	 * Read by the AddSongsCollection factory as GetDiscoverSongs.
	 */
	lateinit var provideGetDiscoverSongsProvider: Provider<*>

	lateinit var provideDiscoverProvider: Provider<*>

	lateinit var provideGetAllTopicsProvider: Provider<*>

	/**
	 * The SongList factory casts this provider's value to GetSongs, so it must produce a GetSongs
	 * whatever its name says.
	 */
	lateinit var provideGetSongsByTopicProvider: Provider<*>

	lateinit var provideSendDownloadLinkProvider: Provider<*>

	/**
	 * Read by both the SongImage and SongList factories and cast to ReportSongIssue.
	 */
	lateinit var provideReportIssueProvider: Provider<*>

	lateinit var provideGetAllAuthorsProvider: Provider<*>

	lateinit var provideGetAllCollectionsProvider: Provider<*>

	lateinit var provideGetAllBooksProvider: Provider<*>

	lateinit var provideUploadCollectionProvider: Provider<*>

	lateinit var provideSaveSyncSongListProvider: Provider<*>

	/**
	 * Read by the AddSongsCollection, EditCollection and SongImage factories as ReplaceCollection.
	 */
	lateinit var provideReplaceCollectionProvider: Provider<*>

	/**
	 * Read by both the SongImage and SongList factories as GetAPIUser.
	 */
	lateinit var provideGetAPIUserProvider: Provider<*>

	lateinit var provideUploadCoverProvider: Provider<*>

	/**
	 * Read by the CollectionSettings factory as DeleteCollection.
	 */
	lateinit var provideDeleteCollectionProvider: Provider<*>

	/**
	 * The CollectionSettings factory casts this to ReplaceCoverAndCollection, with the words in
	 * the other order from the field name.
	 */
	lateinit var provideReplaceCollectionAndCoverProvider: Provider<*>

	lateinit var provideGetCurrentRCOfferingsProvider: Provider<*>

	lateinit var provideGetCurrentRCProductsProvider: Provider<*>

	/**
	 * Read by the SongList factory as GetMyLibrary.
	 */
	lateinit var provideGetMyLibraryProvider: Provider<*>

	lateinit var signInViewModelProvider: `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`<ViewModel>

	lateinit var signUpViewModelProvider: `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`<ViewModel>

	lateinit var accountSettingsViewModelProvider: `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`<ViewModel>

	lateinit var changePasswordViewModelProvider: `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`<ViewModel>

	lateinit var myLibraryViewModelProvider: `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`<ViewModel>

	lateinit var recentPrintViewModelProvider: `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`<ViewModel>

	lateinit var subscriptionViewModelProvider: `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`<ViewModel>

	lateinit var buyPrintsViewModelProvider: `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`<ViewModel>

	lateinit var browseViewModelProvider: `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`<ViewModel>

	lateinit var discoverViewModelProvider: `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`<ViewModel>

	lateinit var createCollectionViewModelProvider: `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`<ViewModel>

	lateinit var mainActivityViewModelProvider: `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`<ViewModel>

	/**
	 * The five factory providers are wrapped in SingleCheck in init, so each keeps the first
	 * factory object it makes. Unlike DoubleCheck, SingleCheck takes no lock, so concurrent first
	 * calls may build more than one factory. Each factory shown holds only its SwitchingProvider
	 * reference.
	 */
	lateinit var addSongsCollectionViewModelFactoryProvider: Provider<*>

	lateinit var editCollectionViewModelFactoryProvider: Provider<*>

	lateinit var collectionSettingsViewModelFactoryProvider: Provider<*>

	lateinit var songImageViewModelFactoryProvider: Provider<*>

	lateinit var productScreenViewModelProvider: `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`<ViewModel>

	lateinit var songListViewModelFactoryProvider: Provider<*>

	/**
	 * Runs once per component and assigns each of the 74 lateinit fields exactly once, using every
	 * integer from 0 to 73 once. A new binding therefore needs its own field and an integer not
	 * yet used here.
	 */
	init {
		settingViewModelProvider = `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl, this, 44)
		// The explicit Any argument fits the Provider<*> fields; the view-model fields get
		// ViewModel inferred from their declared type.
		provideLogInWithGoogleProvider = `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`<Any>(singletonCImpl, this, 49)
		provideGetRCUserProvider = `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`<Any>(singletonCImpl, this, 40)
		updateUserNameProvider = `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`<Any>(singletonCImpl, this, 5)
		provideSignUserOutProvider = `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`<Any>(singletonCImpl, this, 1)
		provideCreateUserProvider = `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`<Any>(singletonCImpl, this, 53)
		provideLogInUserProvider = `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`<Any>(singletonCImpl, this, 46)
		provideVerifyCodeProvider = `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`<Any>(singletonCImpl, this, 51)
		provideEmailNewCodeProvider = `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`<Any>(singletonCImpl, this, 50)
		provideDeleteUserProvider = `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`<Any>(singletonCImpl, this, 4)
		provideBeginPasswordResetProvider = `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`<Any>(singletonCImpl, this, 47)
		provideFinishPasswordResetProvider = `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`<Any>(singletonCImpl, this, 48)
		provideChangePasswordProvider = `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`<Any>(singletonCImpl, this, 23)
		provideGetMyLibraryBooksProvider = `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`<Any>(singletonCImpl, this, 34)
		provideGetMyLibrarySongsProvider = `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`<Any>(singletonCImpl, this, 33)
		provideGetMyLibraryCollectionsProvider = `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`<Any>(singletonCImpl, this, 35)
		provideCheckEntitlementProvider = `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`<Any>(singletonCImpl, this, 30)
		provideDeleteCoverProvider = `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`<Any>(singletonCImpl, this, 61)
		provideReplaceCoverProvider = `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`<Any>(singletonCImpl, this, 60)
		provideRestorePurchasesProvider = `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`<Any>(singletonCImpl, this, 39)
		provideGetRecentPrintsProvider = `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`<Any>(singletonCImpl, this, 42)
		provideSetSongListInMyLibraryProvider = `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`<Any>(singletonCImpl, this, 71)
		provideSetSongInMyLibraryProvider = `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`<Any>(singletonCImpl, this, 12)
		provideSetBookInLibraryProvider = `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`<Any>(singletonCImpl, this, 13)
		provideSetCollectionInMyLibraryProvider = `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`<Any>(singletonCImpl, this, 14)
		provideDeleteAllFilesProvider = `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`<Any>(singletonCImpl, this, 2)
		provideGetSongBySongIdProvider = `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`<Any>(singletonCImpl, this, 66)
		provideGetBooksByBookIdProvider = `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`<Any>(singletonCImpl, this, 70)
		provideGetCollectionByIdProvider = `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`<Any>(singletonCImpl, this, 56)
		provideSongsByBookIdProvider = `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`<Any>(singletonCImpl, this, 68)
		provideGetSongsByAuthorIdProvider = `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`<Any>(singletonCImpl, this, 69)
		provideGetCurrentUserProvider = `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`<Any>(singletonCImpl, this, 3)
		provideSendSongUsageProvider = `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`<Any>(singletonCImpl, this, 65)
		provideSearchProvider = `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`<Any>(singletonCImpl, this, 16)
		provideRecentSongsProvider = `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`<Any>(singletonCImpl, this, 17)
		provideSaveSongsOfflineProvider = `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`<Any>(singletonCImpl, this, 36)
		provideConnectedMobileDataProvider = `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`<Any>(singletonCImpl, this, 73)
		provideGetDiscoverSongsProvider = `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`<Any>(singletonCImpl, this, 26)
		provideDiscoverProvider = `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`<Any>(singletonCImpl, this, 29)
		provideGetAllTopicsProvider = `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`<Any>(singletonCImpl, this, 10)
		provideGetSongsByTopicProvider = `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`<Any>(singletonCImpl, this, 7)
		provideSendDownloadLinkProvider = `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`<Any>(singletonCImpl, this, 43)
		provideReportIssueProvider = `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`<Any>(singletonCImpl, this, 18)
		provideGetAllAuthorsProvider = `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`<Any>(singletonCImpl, this, 11)
		provideGetAllCollectionsProvider = `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`<Any>(singletonCImpl, this, 9)
		provideGetAllBooksProvider = `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`<Any>(singletonCImpl, this, 8)
		provideUploadCollectionProvider = `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`<Any>(singletonCImpl, this, 27)
		provideSaveSyncSongListProvider = `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`<Any>(singletonCImpl, this, 72)
		provideReplaceCollectionProvider = `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`<Any>(singletonCImpl, this, 57)
		provideGetAPIUserProvider = `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`<Any>(singletonCImpl, this, 20)
		provideUploadCoverProvider = `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`<Any>(singletonCImpl, this, 25)
		provideDeleteCollectionProvider = `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`<Any>(singletonCImpl, this, 62)
		provideReplaceCollectionAndCoverProvider = `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`<Any>(singletonCImpl, this, 59)
		provideGetCurrentRCOfferingsProvider = `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`<Any>(singletonCImpl, this, 21)
		provideGetCurrentRCProductsProvider = `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`<Any>(singletonCImpl, this, 38)
		provideGetMyLibraryProvider = `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`<Any>(singletonCImpl, this, 15)
		signInViewModelProvider = `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl, this, 45)
		signUpViewModelProvider = `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl, this, 52)
		accountSettingsViewModelProvider = `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl, this, 0)
		changePasswordViewModelProvider = `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl, this, 22)
		myLibraryViewModelProvider = `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl, this, 32)
		recentPrintViewModelProvider = `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl, this, 41)
		subscriptionViewModelProvider = `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl, this, 54)
		buyPrintsViewModelProvider = `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl, this, 19)
		browseViewModelProvider = `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl, this, 6)
		discoverViewModelProvider = `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl, this, 28)
		createCollectionViewModelProvider = `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl, this, 24)
		mainActivityViewModelProvider = `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl, this, 31)
		// SingleCheck makes the factory on the first get() and returns that same object on every
		// later call, including each call to getHiltViewModelAssistedMap.
		addSongsCollectionViewModelFactoryProvider = SingleCheck.provider(`DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`<Any>(singletonCImpl, this, 55))
		editCollectionViewModelFactoryProvider = SingleCheck.provider(`DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`<Any>(singletonCImpl, this, 63))
		collectionSettingsViewModelFactoryProvider = SingleCheck.provider(`DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`<Any>(singletonCImpl, this, 58))
		songImageViewModelFactoryProvider = SingleCheck.provider(`DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`<Any>(singletonCImpl, this, 64))
		// Although it sits among the factory wrappers, this is a plain view-model provider with no
		// wrapper, served through getHiltViewModelMap.
		productScreenViewModelProvider = `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl, this, 37)
		songListViewModelFactoryProvider = SingleCheck.provider(`DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`<Any>(singletonCImpl, this, 67))
	}

	/**
	 * Builds a new 14-entry map on each call. The values are providers, so no view model is
	 * created until someone calls get() on one. Keys are fully qualified class names that
	 * LazyClassKeyMap matches against a Class by its name. A renamed or moved view model therefore
	 * needs its string updated here and in ActivityCImpl.getViewModelKeys.
	 */
	override fun getHiltViewModelMap(): Map<Class<*>, javax.inject.Provider<ViewModel>> = LazyClassKeyMap.of(mapOf(
		"org.quadenor.stanza.presentation.settings.accountSettings.AccountSettingsViewModel" to accountSettingsViewModelProvider,
		"org.quadenor.stanza.presentation.browse.BrowseViewModel" to browseViewModelProvider,
		"org.quadenor.stanza.presentation.settings.buyPrints.BuyPrintsViewModel" to buyPrintsViewModelProvider,
		"org.quadenor.stanza.presentation.settings.changePassword.ChangePasswordViewModel" to changePasswordViewModelProvider,
		"org.quadenor.stanza.presentation.createCollection.CreateCollectionViewModel" to createCollectionViewModelProvider,
		"org.quadenor.stanza.presentation.discover.DiscoverViewModel" to discoverViewModelProvider,
		"org.quadenor.stanza.MainActivityViewModel" to mainActivityViewModelProvider,
		"org.quadenor.stanza.presentation.myLibrary.MyLibraryViewModel" to myLibraryViewModelProvider,
		"org.quadenor.stanza.presentation.products.ProductScreenViewModel" to productScreenViewModelProvider,
		"org.quadenor.stanza.presentation.settings.recentPrints.RecentPrintViewModel" to recentPrintViewModelProvider,
		"org.quadenor.stanza.presentation.settings.SettingViewModel" to settingViewModelProvider,
		"org.quadenor.stanza.presentation.signIn.SignInViewModel" to signInViewModelProvider,
		"org.quadenor.stanza.presentation.signUp.SignUpViewModel" to signUpViewModelProvider,
		"org.quadenor.stanza.presentation.settings.subscription.SubscriptionViewModel" to subscriptionViewModelProvider,
	))

	/**
	 * Unlike the map above, this calls get() on all five factory providers while building the map,
	 * so every factory exists after the first call. SingleCheck keeps those factories, so later
	 * calls put the same objects into a new map. The values are typed Any and must be cast to the
	 * matching Factory interface before create is called with the caller's arguments.
	 */
	override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = LazyClassKeyMap.of(mapOf(
		"org.quadenor.stanza.presentation.addSongsCollection.AddSongsCollectionViewModel" to addSongsCollectionViewModelFactoryProvider.get(),
		"org.quadenor.stanza.presentation.collectionSettings.CollectionSettingsViewModel" to collectionSettingsViewModelFactoryProvider.get(),
		"org.quadenor.stanza.presentation.edit_collection.EditCollectionViewModel" to editCollectionViewModelFactoryProvider.get(),
		"org.quadenor.stanza.presentation.songImage.SongImageViewModel" to songImageViewModelFactoryProvider.get(),
		"org.quadenor.stanza.presentation.songList.SongListViewModel" to songListViewModelFactoryProvider.get(),
	))
}
