package org.quadenor

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.Provider

/**
 * Every field is lateinit: reading one before it is assigned throws
 * UninitializedPropertyAccessException, so all must be set before any view model is requested from
 * this component.
 */
class `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl` : ViewModelFactoriesEntryPoint , GeneratedComponent {
	/**
	 * Fourteen view models are held as SwitchingProvider fields and five as Provider<*> fields
	 * named as factories; the nineteen together match the keys in ActivityCImpl.getViewModelKeys.
	 * Adding a view model needs both a field here and a key there.
	 */
	lateinit var settingViewModelProvider: `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`

	/**
	 * Instance fields, so each ViewModelCImpl carries its own set of these providers, separate
	 * from the ones held by SingletonCImpl.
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

	lateinit var provideGetMyLibraryCollectionsProvider: Provider<*>

	lateinit var provideCheckEntitlementProvider: Provider<*>

	lateinit var provideDeleteCoverProvider: Provider<*>

	lateinit var provideReplaceCoverProvider: Provider<*>

	lateinit var provideRestorePurchasesProvider: Provider<*>

	lateinit var provideGetRecentPrintsProvider: Provider<*>

	lateinit var provideSetSongListInMyLibraryProvider: Provider<*>

	lateinit var provideSetSongInMyLibraryProvider: Provider<*>

	lateinit var provideSetBookInLibraryProvider: Provider<*>

	lateinit var provideSetCollectionInMyLibraryProvider: Provider<*>

	lateinit var provideDeleteAllFilesProvider: Provider<*>

	lateinit var provideGetSongBySongIdProvider: Provider<*>

	lateinit var provideGetBooksByBookIdProvider: Provider<*>

	lateinit var provideGetCollectionByIdProvider: Provider<*>

	lateinit var provideSongsByBookIdProvider: Provider<*>

	lateinit var provideGetSongsByAuthorIdProvider: Provider<*>

	lateinit var provideGetCurrentUserProvider: Provider<*>

	lateinit var provideSendSongUsageProvider: Provider<*>

	lateinit var provideSearchProvider: Provider<*>

	lateinit var provideRecentSongsProvider: Provider<*>

	lateinit var provideSaveSongsOfflineProvider: Provider<*>

	lateinit var provideConnectedMobileDataProvider: Provider<*>

	lateinit var provideGetDiscoverSongsProvider: Provider<*>

	lateinit var provideDiscoverProvider: Provider<*>

	lateinit var provideGetAllTopicsProvider: Provider<*>

	lateinit var provideGetSongsByTopicProvider: Provider<*>

	lateinit var provideSendDownloadLinkProvider: Provider<*>

	lateinit var provideReportIssueProvider: Provider<*>

	lateinit var provideGetAllAuthorsProvider: Provider<*>

	lateinit var provideGetAllCollectionsProvider: Provider<*>

	lateinit var provideGetAllBooksProvider: Provider<*>

	lateinit var provideUploadCollectionProvider: Provider<*>

	lateinit var provideSaveSyncSongListProvider: Provider<*>

	lateinit var provideReplaceCollectionProvider: Provider<*>

	lateinit var provideGetAPIUserProvider: Provider<*>

	lateinit var provideUploadCoverProvider: Provider<*>

	lateinit var provideDeleteCollectionProvider: Provider<*>

	lateinit var provideReplaceCollectionAndCoverProvider: Provider<*>

	lateinit var provideGetCurrentRCOfferingsProvider: Provider<*>

	lateinit var provideGetCurrentRCProductsProvider: Provider<*>

	lateinit var provideGetMyLibraryProvider: Provider<*>

	lateinit var signInViewModelProvider: `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`

	lateinit var signUpViewModelProvider: `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`

	lateinit var accountSettingsViewModelProvider: `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`

	lateinit var changePasswordViewModelProvider: `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`

	lateinit var myLibraryViewModelProvider: `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`

	lateinit var recentPrintViewModelProvider: `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`

	lateinit var subscriptionViewModelProvider: `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`

	lateinit var buyPrintsViewModelProvider: `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`

	lateinit var browseViewModelProvider: `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`

	lateinit var discoverViewModelProvider: `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`

	lateinit var createCollectionViewModelProvider: `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`

	lateinit var mainActivityViewModelProvider: `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`

	/**
	 * Typed as plain Provider<*> and named as a factory, unlike the SwitchingProvider fields, so
	 * its value is reached through the factory rather than handed out directly.
	 */
	lateinit var addSongsCollectionViewModelFactoryProvider: Provider<*>

	lateinit var editCollectionViewModelFactoryProvider: Provider<*>

	lateinit var collectionSettingsViewModelFactoryProvider: Provider<*>

	lateinit var songImageViewModelFactoryProvider: Provider<*>

	lateinit var productScreenViewModelProvider: `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`

	lateinit var songListViewModelFactoryProvider: Provider<*>
}
