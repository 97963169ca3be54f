/*
 * Builds one app-wide dependency per call, chosen by a numeric id. The objects it builds include
 * the HTTP interceptors and client, Retrofit API interfaces, the server URL, encrypted
 * preferences, the Room database and its repositories, and use cases for tokens and file loading.
 * Each get call switches on id and constructs a new object. It pulls every collaborator from
 * provider fields on singletonCImpl, which is the shared state all cases go through. Collaborators
 * are resolved inside the case at call time, so asking for a users API first asks for the server
 * URL and the HTTP client.
 */
package org.quadenor

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import androidx.room.Room
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import dagger.internal.Preconditions
import dagger.internal.Provider
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.quadenor.stanza.data.AuthImageInterceptor
import org.quadenor.stanza.data.RetrofitModule
import org.quadenor.stanza.data.api.BooksApi
import org.quadenor.stanza.data.api.CollectionsApi
import org.quadenor.stanza.data.api.DefaultApi
import org.quadenor.stanza.data.api.SongsApi
import org.quadenor.stanza.data.api.UsersApi
import org.quadenor.stanza.data.db.AppDatabase
import org.quadenor.stanza.data.db.Migrations.FiveToSixMigration
import org.quadenor.stanza.data.db.Migrations.FourToFiveMigration
import org.quadenor.stanza.data.db.Migrations.OneToTwoMigration
import org.quadenor.stanza.data.db.Migrations.SevenToEightMigration
import org.quadenor.stanza.data.db.Migrations.SixToSevenMigration
import org.quadenor.stanza.data.db.Migrations.ThreeToFourMigration
import org.quadenor.stanza.data.db.Migrations.TwoToThreeMigration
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
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Holds nothing but the component and the id. The id is fixed at construction and alone decides
 * which kind of object this provider returns, so two instances with the same id build the same
 * kind of object.
 */
class SwitchingProvider<T : Any>(
    val singletonCImpl: `DaggerStanzaApp_HiltComponents_SingletonC$SingletonCImpl`,
    val id: Int,
) : Provider<T> {
    /**
     * The when yields Any, and the cast to T is unchecked. If the id does not match the T the
     * caller expects, nothing fails here; a ClassCastException appears later, where the caller
     * uses the value. DEPRECATION covers the MasterKeys and versionCode calls below.
     */
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun get(): T {
        // Ids 0 to 25 have cases. Any other id reaches the else branch and throws an
        // AssertionError that carries the id.
        return (when (id) {
            // checkNotNullFromProvides throws a NullPointerException if the context module returns
            // null, so a missing context fails here rather than later inside the interceptor.
            0 -> AuthImageInterceptor(
                Preconditions.checkNotNullFromProvides(singletonCImpl.applicationContextModule.provideContext()),
                singletonCImpl.provideGetAccessTokenProvider.get(),
                singletonCImpl.provideTokenManagerProvider.get()
            )
            // The collaborators are fetched in this order, which decides which of them is built
            // first. They are then passed in the constructor's own order, with the database
            // repository first.
            1 -> {
                val userRepository = singletonCImpl.provideUserRepositoryProvider.get()
                val tokenManager = singletonCImpl.provideTokenManagerProvider.get()
                val userDBRepository = singletonCImpl.provideUserDbRepoProvider.get()
                val checkNetworkUnavailable = singletonCImpl.provideCheckInternetProvider.get()
                GetAccessToken(userDBRepository, userRepository, tokenManager, checkNetworkUnavailable)
            }
            2 -> UserRepositoryImpl(
                singletonCImpl.provideUsersApiProvider.get()
            )
            // Each call builds a fresh Retrofit from the current server URL and the shared client,
            // and Gson maps JSON bodies to the types declared on the interface. Cases 16 to 19
            // repeat this setup for the other API interfaces, so a change to the URL, client or
            // converter must be made in all five.
            3 -> Retrofit.Builder()
                .baseUrl(singletonCImpl.provideServerUrlProvider.get())
                .client(singletonCImpl.provideOkHTTPClientProvider.get())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(UsersApi::class.java)
            4 -> {
                val dataStoreRepository = singletonCImpl.provideDataStoreRepositoryProvider.get()
                // runBlocking makes the read synchronous: the calling thread waits for the stored
                // staging flag, because Retrofit needs a plain string when it is built.
                val useStagingServer = runBlocking { dataStoreRepository.getUseStagingServer() }
                // True selects the staging host and false the other host. The string is fixed into
                // each Retrofit built from it, so changing the flag only affects APIs created
                // afterwards.
                if (useStagingServer) "https://staging-api.service.example" else "https://api.service.example"
            }
            5 -> DataStoreRepositoryImpl(
                Preconditions.checkNotNullFromProvides(singletonCImpl.applicationContextModule.provideContext())
            )
            6 -> {
                val dynamicAuthInterceptor = singletonCImpl.provideDynamicAuthInterceptorProvider.get()
                val loggingInterceptor = HttpLoggingInterceptor()
                // The read, write and whole-call timeouts are all 30 seconds, so even a call that
                // keeps receiving data fails after 30 seconds in total. OkHttp runs application
                // interceptors in the order added. The logging interceptor therefore sees each
                // request after the auth interceptor has passed it on, and sees each response
                // before the auth interceptor does.
                OkHttpClient.Builder()
                    .readTimeout(30L, TimeUnit.SECONDS)
                    .writeTimeout(30L, TimeUnit.SECONDS)
                    .callTimeout(30L, TimeUnit.SECONDS)
                    .addInterceptor(dynamicAuthInterceptor)
                    .addInterceptor(loggingInterceptor)
                    .build()
            }
            7 -> RetrofitModule.provideDynamicAuthInterceptor(
                singletonCImpl.provideTokenManagerProvider.get(),
                singletonCImpl.provideBuildNumberProvider.get()
            )
            8 -> TokenManagerImpl(
                singletonCImpl.provideEncryptedSharedPrefsProvider.get(),
                Preconditions.checkNotNullFromProvides(singletonCImpl.applicationContextModule.provideContext())
            )
            9 -> {
                val context = Preconditions.checkNotNullFromProvides(singletonCImpl.applicationContextModule.provideContext())
                // getOrCreate returns the alias of an AES-256 GCM key in the Android Keystore and
                // creates the key only on first use. The same key is reused across launches, so
                // stored preferences stay readable.
                val masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)
                // Preference names are encrypted with deterministic AES256-SIV, so a given name
                // always maps to the same stored entry, and values use AES256-GCM. Changing the
                // file name or either scheme leaves existing entries unfindable or undecryptable.
                EncryptedSharedPreferences.create(
                    "encrypted_preferences",
                    masterKeyAlias,
                    context,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                )
            }
            10 -> {
                val context = Preconditions.checkNotNullFromProvides(singletonCImpl.applicationContextModule.provideContext())
                var packageInfo: PackageInfo? = null
                try {
                    // Looks up this app's own package with flags 0. A NameNotFoundException leaves
                    // packageInfo null.
                    packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                } catch (e: PackageManager.NameNotFoundException) {
                    // Without package info the build number stays 0
                }
                // longVersionCode exists from API 28 on. Older devices only have the int
                // versionCode, widened to Long, so versionCode 42 gives 42L. Either branch yields
                // 0L when the lookup failed.
                if (Build.VERSION.SDK_INT >= 28) {
                    packageInfo?.longVersionCode ?: 0L
                } else {
                    packageInfo?.versionCode?.toLong() ?: 0L
                }
            }
            11 -> UserDBRepositoryImpl(
                singletonCImpl.provideRoomDatabaseProvider.get().userDao()
            )
            // Room applies the registered migrations as a chain from the stored version up to the
            // schema version of AppDatabase. No fallback is configured, so opening an older
            // database with a step missing throws, and a schema bump needs a new migration added
            // here.
            12 -> Room.databaseBuilder(
                Preconditions.checkNotNullFromProvides(singletonCImpl.applicationContextModule.provideContext()),
                AppDatabase::class.java,
                "stanza-db"
            )
                .addMigrations(OneToTwoMigration)
                .addMigrations(TwoToThreeMigration)
                .addMigrations(ThreeToFourMigration)
                .addMigrations(FourToFiveMigration)
                .addMigrations(FiveToSixMigration)
                .addMigrations(SixToSevenMigration)
                .addMigrations(SevenToEightMigration)
                .build()
            13 -> CheckNetworkUnavailable(
                Preconditions.checkNotNullFromProvides(singletonCImpl.applicationContextModule.provideContext())
            )
            14 -> MyLibraryDBRepositoryImpl(
                singletonCImpl.provideRoomDatabaseProvider.get().myLibraryDao()
            )
            // Takes five API interfaces in this fixed order. Each one is obtained through its own
            // provider on every call.
            15 -> MediaRepositoryImpl(
                singletonCImpl.provideStanzaApiProvider.get(),
                singletonCImpl.provideUsersApiProvider.get(),
                singletonCImpl.provideSongsApiProvider.get(),
                singletonCImpl.provideBooksApiProvider.get(),
                singletonCImpl.provideCollectionsApiProvider.get()
            )
            16 -> Retrofit.Builder()
                .baseUrl(singletonCImpl.provideServerUrlProvider.get())
                .client(singletonCImpl.provideOkHTTPClientProvider.get())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(DefaultApi::class.java)
            17 -> Retrofit.Builder()
                .baseUrl(singletonCImpl.provideServerUrlProvider.get())
                .client(singletonCImpl.provideOkHTTPClientProvider.get())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(SongsApi::class.java)
            18 -> Retrofit.Builder()
                .baseUrl(singletonCImpl.provideServerUrlProvider.get())
                .client(singletonCImpl.provideOkHTTPClientProvider.get())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(BooksApi::class.java)
            19 -> Retrofit.Builder()
                .baseUrl(singletonCImpl.provideServerUrlProvider.get())
                .client(singletonCImpl.provideOkHTTPClientProvider.get())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(CollectionsApi::class.java)
            // The data store repository is the collaborator that sets LoadFile apart from the
            // three print use cases below.
            20 -> {
                val fileDownloadRepository = singletonCImpl.provideFileDownloadRepositoryProvider.get()
                val fileManager = singletonCImpl.provideFileManagerProvider.get()
                val getAccessToken = singletonCImpl.provideGetAccessTokenProvider.get()
                val dataStoreRepository = singletonCImpl.provideDataStoreRepositoryProvider.get()
                val checkNetworkUnavailable = singletonCImpl.provideCheckInternetProvider.get()
                // The arguments go in a different order than they were fetched: the file manager
                // comes first, then the download repository.
                LoadFile(fileManager, fileDownloadRepository, getAccessToken, dataStoreRepository, checkNetworkUnavailable)
            }
            // Takes four API interfaces; unlike the media repository in case 15, it takes no books
            // API.
            21 -> FileDownloadRepositoryImpl(
                singletonCImpl.provideStanzaApiProvider.get(),
                singletonCImpl.provideUsersApiProvider.get(),
                singletonCImpl.provideSongsApiProvider.get(),
                singletonCImpl.provideCollectionsApiProvider.get()
            )
            22 -> FileManagerImpl(
                Preconditions.checkNotNullFromProvides(singletonCImpl.applicationContextModule.provideContext())
            )
            // Cases 23 to 25 fetch the same four collaborators in the same order. Each passes them
            // to its use case with the file manager first.
            23 -> {
                val fileDownloadRepository = singletonCImpl.provideFileDownloadRepositoryProvider.get()
                val fileManager = singletonCImpl.provideFileManagerProvider.get()
                val getAccessToken = singletonCImpl.provideGetAccessTokenProvider.get()
                val checkNetworkUnavailable = singletonCImpl.provideCheckInternetProvider.get()
                GetPreviouslyPrintPdf(fileManager, fileDownloadRepository, getAccessToken, checkNetworkUnavailable)
            }
            24 -> {
                val fileDownloadRepository = singletonCImpl.provideFileDownloadRepositoryProvider.get()
                val fileManager = singletonCImpl.provideFileManagerProvider.get()
                val getAccessToken = singletonCImpl.provideGetAccessTokenProvider.get()
                val checkNetworkUnavailable = singletonCImpl.provideCheckInternetProvider.get()
                LoadPrintedPdf(fileManager, fileDownloadRepository, getAccessToken, checkNetworkUnavailable)
            }
            25 -> {
                val fileDownloadRepository = singletonCImpl.provideFileDownloadRepositoryProvider.get()
                val fileManager = singletonCImpl.provideFileManagerProvider.get()
                val getAccessToken = singletonCImpl.provideGetAccessTokenProvider.get()
                val checkNetworkUnavailable = singletonCImpl.provideCheckInternetProvider.get()
                LoadPrintedCollection(fileManager, fileDownloadRepository, getAccessToken, checkNetworkUnavailable)
            }
            else -> throw AssertionError(id)
        }) as T
    }
}
