/*
 * Application-wide component. It holds one cached provider per app-wide binding, injects the
 * Application class, and hands out builders for the retained-activity and service components,
 * which keep a reference back to it. Each provider is a SwitchingProvider given this component and
 * a distinct integer from 0 to 25, wrapped in DoubleCheck. As a result each binding is created on
 * its first get() and the same instance is returned afterwards, from any thread. Child components
 * and the assisted view-model factories read these fields directly.
 */
package org.quadenor

import android.content.SharedPreferences
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.internal.DoubleCheck
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.quadenor.stanza.data.AuthImageInterceptor
import org.quadenor.stanza.data.api.BooksApi
import org.quadenor.stanza.data.api.CollectionsApi
import org.quadenor.stanza.data.api.DefaultApi
import org.quadenor.stanza.data.api.SongsApi
import org.quadenor.stanza.data.api.UsersApi
import org.quadenor.stanza.data.db.AppDatabase
import org.quadenor.stanza.data.db.MyLibraryDBRepositoryImpl
import org.quadenor.stanza.data.db.UserDBRepositoryImpl
import org.quadenor.stanza.data.fileManager.FileManagerImpl
import org.quadenor.stanza.data.preferences.DataStoreRepositoryImpl
import org.quadenor.stanza.data.repository.files.FileDownloadRepositoryImpl
import org.quadenor.stanza.data.repository.media.MediaRepositoryImpl
import org.quadenor.stanza.data.repository.user.UserRepositoryImpl
import org.quadenor.stanza.data.tokens.TokenManagerImpl
import org.quadenor.stanza.domain.useCases.media.GetPreviouslyPrintPdf
import org.quadenor.stanza.domain.useCases.media.LoadFile
import org.quadenor.stanza.domain.useCases.media.LoadPrintedCollection
import org.quadenor.stanza.domain.useCases.media.LoadPrintedPdf
import org.quadenor.stanza.domain.useCases.user.api.GetAccessToken
import org.quadenor.stanza.domain.useCases.utility.CheckNetworkUnavailable

import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint as ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.Provider

class `DaggerStanzaApp_HiltComponents_SingletonC$SingletonCImpl`(val applicationContextModule: ApplicationContextModule) : ActivityRetainedComponentBuilderEntryPoint , ServiceComponentBuilderEntryPoint , GeneratedComponent , StanzaApp_GeneratedInjector {
	val singletonCImpl: `DaggerStanzaApp_HiltComponents_SingletonC$SingletonCImpl` = this

	/**
	 * DoubleCheck.provider defers the inner call, so declaring these fields builds nothing;
	 * building starts at the first get(). This repository is also read by the CollectionSettings,
	 * SongImage and SongList factories, which all receive the same instance.
	 */
	val provideDataStoreRepositoryProvider: Provider<DataStoreRepositoryImpl> = DoubleCheck.provider(SwitchingProvider(this, 5))

	val provideServerUrlProvider: Provider<String> = DoubleCheck.provider(SwitchingProvider(this, 4))

	val provideEncryptedSharedPrefsProvider: Provider<SharedPreferences> = DoubleCheck.provider(SwitchingProvider(this, 9))

	val provideTokenManagerProvider: Provider<TokenManagerImpl> = DoubleCheck.provider(SwitchingProvider(this, 8))

	val provideBuildNumberProvider: Provider<Long> = DoubleCheck.provider(SwitchingProvider(this, 10))

	val provideDynamicAuthInterceptorProvider: Provider<Interceptor> = DoubleCheck.provider(SwitchingProvider(this, 7))

	val provideOkHTTPClientProvider: Provider<OkHttpClient> = DoubleCheck.provider(SwitchingProvider(this, 6))

	val provideUsersApiProvider: Provider<UsersApi> = DoubleCheck.provider(SwitchingProvider(this, 3))

	val provideUserRepositoryProvider: Provider<UserRepositoryImpl> = DoubleCheck.provider(SwitchingProvider(this, 2))

	/**
	 * ServiceCImpl reads this to reach the DAO behind the song-list sync repository, so the
	 * service and the rest of the app share one database object.
	 */
	val provideRoomDatabaseProvider: Provider<AppDatabase> = DoubleCheck.provider(SwitchingProvider(this, 12))

	val provideUserDbRepoProvider: Provider<UserDBRepositoryImpl> = DoubleCheck.provider(SwitchingProvider(this, 11))

	val provideCheckInternetProvider: Provider<CheckNetworkUnavailable> = DoubleCheck.provider(SwitchingProvider(this, 13))

	val provideGetAccessTokenProvider: Provider<GetAccessToken> = DoubleCheck.provider(SwitchingProvider(this, 1))

	/**
	 * This is the value injectStanzaApp assigns to the Application.
	 */
	val provideAuthImageInterceptorProvider: Provider<AuthImageInterceptor> = DoubleCheck.provider(SwitchingProvider(this, 0))

	/**
	 * ServiceCImpl reads this, and the provideMediaRepositoryProvider and
	 * provideFileManagerProvider below, when it injects the download service. DoubleCheck means
	 * the service gets the same objects as every other consumer.
	 */
	val provideMySongDbRepoProvider: Provider<MyLibraryDBRepositoryImpl> = DoubleCheck.provider(SwitchingProvider(this, 14))

	val provideStanzaApiProvider: Provider<DefaultApi> = DoubleCheck.provider(SwitchingProvider(this, 16))

	val provideSongsApiProvider: Provider<SongsApi> = DoubleCheck.provider(SwitchingProvider(this, 17))

	val provideBooksApiProvider: Provider<BooksApi> = DoubleCheck.provider(SwitchingProvider(this, 18))

	val provideCollectionsApiProvider: Provider<CollectionsApi> = DoubleCheck.provider(SwitchingProvider(this, 19))

	val provideMediaRepositoryProvider: Provider<MediaRepositoryImpl> = DoubleCheck.provider(SwitchingProvider(this, 15))

	val provideFileDownloadRepositoryProvider: Provider<FileDownloadRepositoryImpl> = DoubleCheck.provider(SwitchingProvider(this, 21))

	val provideFileManagerProvider: Provider<FileManagerImpl> = DoubleCheck.provider(SwitchingProvider(this, 22))

	/**
	 * The SongImageViewModel factory and the download service both read this provider, so they
	 * hold the same LoadFile instance.
	 */
	val provideLoadFileProvider: Provider<LoadFile> = DoubleCheck.provider(SwitchingProvider(this, 20))

	val provideGetPreviouslyPrintedPdfProvider: Provider<GetPreviouslyPrintPdf> = DoubleCheck.provider(SwitchingProvider(this, 23))

	/**
	 * The SongImageViewModel factory reads this and casts it to LoadPrintedPdf.
	 */
	val provideLoadPrintedPdfProvider: Provider<LoadPrintedPdf> = DoubleCheck.provider(SwitchingProvider(this, 24))

	/**
	 * The SongListViewModel factory reads this and casts it to LoadPrintedCollection.
	 */
	val provideLoadPrintedCollectionProvider: Provider<LoadPrintedCollection> = DoubleCheck.provider(SwitchingProvider(this, 25))

	/**
	 * The first call creates the interceptor; any later call assigns that same cached instance
	 * again.
	 */
	override fun injectStanzaApp(stanzaApp: StanzaApp) {
		stanzaApp.authImageInterceptor = provideAuthImageInterceptorProvider.get()
	}

	/**
	 * Each call returns a new builder bound to this component, so every component built from it
	 * shares these singleton providers. The same holds for serviceComponentBuilder below.
	 */
	override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder = DaggerStanzaApp_HiltComponents_SingletonC.ActivityRetainedCBuilder(this)

	override fun serviceComponentBuilder(): ServiceComponentBuilder = DaggerStanzaApp_HiltComponents_SingletonC.ServiceCBuilder(this)
}
