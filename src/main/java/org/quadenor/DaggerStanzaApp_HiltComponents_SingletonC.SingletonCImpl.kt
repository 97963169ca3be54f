package org.quadenor

import androidx.credentials.CredentialProviderFactory

import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager.ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.Provider

import io.sentry.`Breadcrumb$$ExternalSyntheticOutline0`

/**
 * Application-wide root component; the activity-retained and service components are built from it.
 */
class `DaggerStanzaApp_HiltComponents_SingletonC$SingletonCImpl`(val applicationContextModule: CredentialProviderFactory) : ActivityRetainedComponentBuilderEntryPoint , ServiceComponentBuilderEntryPoint , GeneratedComponent , StanzaApp_GeneratedInjector {
	/**
	 * Self-reference so code that reaches providers through the singletonCImpl field works the
	 * same inside this component.
	 */
	val singletonCImpl: `DaggerStanzaApp_HiltComponents_SingletonC$SingletonCImpl` = this

	/**
	 * Each provider is built from this component plus an integer id; ids 0 to 25 each appear
	 * exactly once below, so a new provider needs an unused id. Fields initialize top to bottom
	 * and this is passed before later fields are assigned, so anything reading those fields during
	 * construction would find them unset.
	 */
	val provideDataStoreRepositoryProvider: Provider<*> = `Breadcrumb$$ExternalSyntheticOutline0`.m(this, 5)

	val provideServerUrlProvider: Provider<*> = `Breadcrumb$$ExternalSyntheticOutline0`.m(this, 4)

	val provideEncryptedSharedPrefsProvider: Provider<*> = `Breadcrumb$$ExternalSyntheticOutline0`.m(this, 9)

	val provideTokenManagerProvider: Provider<*> = `Breadcrumb$$ExternalSyntheticOutline0`.m(this, 8)

	val provideBuildNumberProvider: Provider<*> = `Breadcrumb$$ExternalSyntheticOutline0`.m(this, 10)

	val provideDynamicAuthInterceptorProvider: Provider<*> = `Breadcrumb$$ExternalSyntheticOutline0`.m(this, 7)

	val provideOkHTTPClientProvider: Provider<*> = `Breadcrumb$$ExternalSyntheticOutline0`.m(this, 6)

	val provideUsersApiProvider: Provider<*> = `Breadcrumb$$ExternalSyntheticOutline0`.m(this, 3)

	val provideUserRepositoryProvider: Provider<*> = `Breadcrumb$$ExternalSyntheticOutline0`.m(this, 2)

	val provideRoomDatabaseProvider: Provider<*> = `Breadcrumb$$ExternalSyntheticOutline0`.m(this, 12)

	val provideUserDbRepoProvider: Provider<*> = `Breadcrumb$$ExternalSyntheticOutline0`.m(this, 11)

	val provideCheckInternetProvider: Provider<*> = `Breadcrumb$$ExternalSyntheticOutline0`.m(this, 13)

	val provideGetAccessTokenProvider: Provider<*> = `Breadcrumb$$ExternalSyntheticOutline0`.m(this, 1)

	val provideAuthImageInterceptorProvider: Provider<*> = `Breadcrumb$$ExternalSyntheticOutline0`.m(this, 0)

	val provideMySongDbRepoProvider: Provider<*> = `Breadcrumb$$ExternalSyntheticOutline0`.m(this, 14)

	val provideStanzaApiProvider: Provider<*> = `Breadcrumb$$ExternalSyntheticOutline0`.m(this, 16)

	val provideSongsApiProvider: Provider<*> = `Breadcrumb$$ExternalSyntheticOutline0`.m(this, 17)

	val provideBooksApiProvider: Provider<*> = `Breadcrumb$$ExternalSyntheticOutline0`.m(this, 18)

	val provideCollectionsApiProvider: Provider<*> = `Breadcrumb$$ExternalSyntheticOutline0`.m(this, 19)

	val provideMediaRepositoryProvider: Provider<*> = `Breadcrumb$$ExternalSyntheticOutline0`.m(this, 15)

	val provideFileDownloadRepositoryProvider: Provider<*> = `Breadcrumb$$ExternalSyntheticOutline0`.m(this, 21)

	val provideFileManagerProvider: Provider<*> = `Breadcrumb$$ExternalSyntheticOutline0`.m(this, 22)

	val provideLoadFileProvider: Provider<*> = `Breadcrumb$$ExternalSyntheticOutline0`.m(this, 20)

	val provideGetPreviouslyPrintedPdfProvider: Provider<*> = `Breadcrumb$$ExternalSyntheticOutline0`.m(this, 23)

	val provideLoadPrintedPdfProvider: Provider<*> = `Breadcrumb$$ExternalSyntheticOutline0`.m(this, 24)

	val provideLoadPrintedCollectionProvider: Provider<*> = `Breadcrumb$$ExternalSyntheticOutline0`.m(this, 25)

}
