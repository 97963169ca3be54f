/*
 * Serves as one Dagger Provider that can build any of 74 objects, chosen by the integer id fixed
 * when the provider is constructed. Each get call runs the branch of a when that matches that id.
 * The branch pulls its dependencies from the two components it holds: singleton-level bindings
 * such as repositories, the token manager and the network check, and view-model-level use cases
 * from viewModelCImpl. It casts each dependency to its concrete type, passes them to a constructor
 * and returns the result cast to T. Ids 0 through 73 are handled, and any other id throws an
 * AssertionError carrying the id.
 */
package org.quadenor

import android.content.Context

import dagger.hilt.android.internal.Contexts
import dagger.internal.Preconditions

import dagger.internal.Provider

import org.quadenor.stanza.data.repository.SyncSongListRepositoryImpl

import org.quadenor.stanza.MainActivityViewModel
import org.quadenor.stanza.data.db.AppDatabase
import org.quadenor.stanza.data.db.MyLibraryDBRepositoryImpl
import org.quadenor.stanza.data.db.UserDBRepositoryImpl
import org.quadenor.stanza.data.fileManager.FileManagerImpl
import org.quadenor.stanza.data.preferences.DataStoreRepository
import org.quadenor.stanza.data.repository.media.MediaRepositoryImpl
import org.quadenor.stanza.data.repository.user.UserRepositoryImpl
import org.quadenor.stanza.data.tokens.TokenManagerImpl
import org.quadenor.stanza.domain.useCases.localDB.DeleteLocalFiles
import org.quadenor.stanza.domain.useCases.localDB.SaveSyncSongList
import org.quadenor.stanza.domain.useCases.media.DeleteCollection
import org.quadenor.stanza.domain.useCases.media.DeleteCover
import org.quadenor.stanza.domain.useCases.media.Discover
import org.quadenor.stanza.domain.useCases.media.GetAllAuthors
import org.quadenor.stanza.domain.useCases.media.GetAllBooks
import org.quadenor.stanza.domain.useCases.media.GetAllCollections
import org.quadenor.stanza.domain.useCases.media.GetAllTopics
import org.quadenor.stanza.domain.useCases.media.GetBookByBookId
import org.quadenor.stanza.domain.useCases.media.GetCollectionById
import org.quadenor.stanza.domain.useCases.media.GetDiscoverSongs
import org.quadenor.stanza.domain.useCases.media.GetMyLibrary
import org.quadenor.stanza.domain.useCases.media.GetMyLibraryBooks
import org.quadenor.stanza.domain.useCases.media.GetMyLibraryCollections
import org.quadenor.stanza.domain.useCases.media.GetMyLibrarySongs
import org.quadenor.stanza.domain.useCases.media.GetPreviouslyPrintPdf
import org.quadenor.stanza.domain.useCases.media.GetRecentPrints
import org.quadenor.stanza.domain.useCases.media.GetRecentSongs
import org.quadenor.stanza.domain.useCases.media.GetSongBySongId
import org.quadenor.stanza.domain.useCases.media.GetSongs
import org.quadenor.stanza.domain.useCases.media.GetSongsByAuthorId
import org.quadenor.stanza.domain.useCases.media.GetSongsByBookId
import org.quadenor.stanza.domain.useCases.media.LoadFile
import org.quadenor.stanza.domain.useCases.media.ReplaceCollection
import org.quadenor.stanza.domain.useCases.media.ReplaceCover
import org.quadenor.stanza.domain.useCases.media.ReplaceCoverAndCollection
import org.quadenor.stanza.domain.useCases.media.ReportSongIssue
import org.quadenor.stanza.domain.useCases.media.SaveSongPDFsToDir
import org.quadenor.stanza.domain.useCases.media.Search
import org.quadenor.stanza.domain.useCases.media.SendDownloadLink
import org.quadenor.stanza.domain.useCases.media.SendSongUsage
import org.quadenor.stanza.domain.useCases.media.SetBookInMyLibrary
import org.quadenor.stanza.domain.useCases.media.SetCollectionInMyLibrary
import org.quadenor.stanza.domain.useCases.media.SetSongInMyLibrary
import org.quadenor.stanza.domain.useCases.media.SetSongListInMyLibrary
import org.quadenor.stanza.domain.useCases.media.UploadCollection
import org.quadenor.stanza.domain.useCases.media.UploadCover
import org.quadenor.stanza.domain.useCases.rc.GetCurrentRCOfferings
import org.quadenor.stanza.domain.useCases.rc.GetCurrentRCProducts
import org.quadenor.stanza.domain.useCases.rc.GetRCUser
import org.quadenor.stanza.domain.useCases.rc.RestorePurchases
import org.quadenor.stanza.domain.useCases.user.api.BeginPasswordReset
import org.quadenor.stanza.domain.useCases.user.api.ChangePassword
import org.quadenor.stanza.domain.useCases.user.api.CreateUser
import org.quadenor.stanza.domain.useCases.user.api.DeleteUser
import org.quadenor.stanza.domain.useCases.user.api.EmailNewCode
import org.quadenor.stanza.domain.useCases.user.api.EntitlementIsValid
import org.quadenor.stanza.domain.useCases.user.api.FinishPasswordReset
import org.quadenor.stanza.domain.useCases.user.api.GetAPIUser
import org.quadenor.stanza.domain.useCases.user.api.GetAccessToken
import org.quadenor.stanza.domain.useCases.user.api.LogInUser
import org.quadenor.stanza.domain.useCases.user.api.LogInWithGoogle
import org.quadenor.stanza.domain.useCases.user.api.SignUserOut
import org.quadenor.stanza.domain.useCases.user.api.UpdateUserName
import org.quadenor.stanza.domain.useCases.user.api.VerifyCode
import org.quadenor.stanza.domain.useCases.user.local.GetCurrentUser
import org.quadenor.stanza.domain.useCases.utility.CheckNetworkUnavailable
import org.quadenor.stanza.domain.useCases.utility.ConnectedMobileData
import org.quadenor.stanza.presentation.browse.BrowseViewModel
import org.quadenor.stanza.presentation.createCollection.CreateCollectionViewModel
import org.quadenor.stanza.presentation.discover.DiscoverViewModel
import org.quadenor.stanza.presentation.myLibrary.MyLibraryViewModel
import org.quadenor.stanza.presentation.products.ProductScreenViewModel
import org.quadenor.stanza.presentation.settings.SettingViewModel
import org.quadenor.stanza.presentation.settings.accountSettings.AccountSettingsViewModel
import org.quadenor.stanza.presentation.settings.buyPrints.BuyPrintsViewModel
import org.quadenor.stanza.presentation.settings.changePassword.ChangePasswordViewModel
import org.quadenor.stanza.presentation.settings.recentPrints.RecentPrintViewModel
import org.quadenor.stanza.presentation.settings.subscription.SubscriptionViewModel
import org.quadenor.stanza.presentation.signIn.SignInViewModel
import org.quadenor.stanza.presentation.signUp.SignUpViewModel

/** Builds the view-model-scoped bindings, selected by [id]. */
class `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`<T : Any>(
  val singletonCImpl: `DaggerStanzaApp_HiltComponents_SingletonC$SingletonCImpl`,
  val viewModelCImpl: `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl`,

  val id: Int
) : Provider<T> {
  /**
   * The cast to T is unchecked because T is erased at runtime, so get itself never verifies the
   * type. If a caller pairs an id with the wrong T, a ClassCastException surfaces only where that
   * caller uses the value as its expected type. The annotation allows these unchecked casts.
   */
  @Suppress("UNCHECKED_CAST")
  override fun `get`(): T {
    // Every branch calls a constructor and fetches its dependencies again from the component
    // providers, and this class keeps no cache. Two calls with the same id therefore build two
    // separate objects, and only the providers it reads from decide whether the dependencies
    // inside them are shared.
    return when (id) {
      // Each dependency cast, such as "as SignUserOut", is a checked cast. If a provider ever
      // yields a different type, get fails with ClassCastException here rather than building a
      // half-wired object.
      0 -> {
          // All four use cases come from the view-model component, not the singleton. Kotlin
          // evaluates arguments left to right, so the providers are called in the listed order.
          // The order must match the constructor: sign-out, current user, delete user, then update
          // name.
          AccountSettingsViewModel(viewModelCImpl.provideSignUserOutProvider.get() as SignUserOut, viewModelCImpl.provideGetCurrentUserProvider.get() as GetCurrentUser, viewModelCImpl.provideDeleteUserProvider.get() as DeleteUser, viewModelCImpl.updateUserNameProvider.get() as UpdateUserName) as T
    }

      // Sign-out combines three singleton-level objects with one view-model-level use case. That
      // use case, deleteLocalFiles, is fetched last from viewModelCImpl.
      1 -> {
          // The singleton provider's value is cast to the concrete TokenManagerImpl. If that
          // binding ever returns another implementation, this cast throws ClassCastException at
          // build time.
          val tokenManager = singletonCImpl.provideTokenManagerProvider.get() as TokenManagerImpl
          val userDBRepository = singletonCImpl.provideUserDbRepoProvider.get() as UserDBRepositoryImpl
          val myLibraryDBRepository = singletonCImpl.provideMySongDbRepoProvider.get() as MyLibraryDBRepositoryImpl
          val deleteLocalFiles = viewModelCImpl.provideDeleteAllFilesProvider.get() as DeleteLocalFiles

              // The argument order (tokens, user database, library database, file deletion) must
              // match the SignUserOut constructor, whatever order the locals were fetched in.
              SignUserOut(tokenManager, userDBRepository, myLibraryDBRepository, deleteLocalFiles) as T
      }

      // The context reaches DeleteLocalFiles in two steps. First the Application is resolved from
      // the module's context, then its applicationContext is taken. Cases 71 and 73 instead pass
      // the module's context through unchanged.
      2 -> {
          val application: Context = Contexts.getApplication(singletonCImpl.applicationContextModule.provideContext())
          // checkNotNullFromProvides throws NullPointerException when the lookup yields null, so
          // DeleteLocalFiles is never constructed with a null context.
          Preconditions.checkNotNullFromProvides(application)
          val applicationContext: Context = application.applicationContext

              DeleteLocalFiles(applicationContext) as T
      }

      // GetCurrentUser reads only the local user database repository. It takes no token lookup or
      // network check, unlike the API-backed use cases in most other branches.
      3 -> {
          val userDBRepository = singletonCImpl.provideUserDbRepoProvider.get() as UserDBRepositoryImpl

              GetCurrentUser(userDBRepository) as T
      }

      // DeleteUser mixes singleton bindings with a view-model-level SignUserOut. This branch
      // therefore works only if viewModelCImpl.provideSignUserOutProvider can build a SignUserOut
      // when get is called.
      4 -> {
          val userRepository = singletonCImpl.provideUserRepositoryProvider.get() as UserRepositoryImpl
          val signUserOut = viewModelCImpl.provideSignUserOutProvider.get() as SignUserOut
          val getAccessToken = singletonCImpl.provideGetAccessTokenProvider.get() as GetAccessToken
          val checkNetworkUnavailable = singletonCImpl.provideCheckInternetProvider.get() as CheckNetworkUnavailable

              DeleteUser(userRepository, signUserOut, getAccessToken, checkNetworkUnavailable) as T
      }

      // UpdateUserName receives both the remote user repository and the local user database
      // repository, plus the token lookup and network check, in that constructor order.
      5 -> {
          val userRepository = singletonCImpl.provideUserRepositoryProvider.get() as UserRepositoryImpl
          val userDBRepository = singletonCImpl.provideUserDbRepoProvider.get() as UserDBRepositoryImpl
          val getAccessToken = singletonCImpl.provideGetAccessTokenProvider.get() as GetAccessToken
          val checkNetworkUnavailable = singletonCImpl.provideCheckInternetProvider.get() as CheckNetworkUnavailable

              UpdateUserName(userRepository, userDBRepository, getAccessToken, checkNetworkUnavailable) as T
      }
      // BrowseViewModel takes fourteen positional arguments. Thirteen come from viewModelCImpl and
      // only DataStoreRepository comes from the singleton. GetSongs is fetched through
      // provideGetSongsByTopicProvider, and GetMyLibrary, Search, GetRecentSongs and
      // ReportSongIssue come through the same providers that DiscoverViewModel uses in case 28.
      6 -> {
              BrowseViewModel(viewModelCImpl.provideGetSongsByTopicProvider.get() as GetSongs, viewModelCImpl.provideGetAllBooksProvider.get() as GetAllBooks, viewModelCImpl.provideGetAllCollectionsProvider.get() as GetAllCollections, viewModelCImpl.provideGetAllTopicsProvider.get() as GetAllTopics, viewModelCImpl.provideGetAllAuthorsProvider.get() as GetAllAuthors, viewModelCImpl.provideSetSongInMyLibraryProvider.get() as SetSongInMyLibrary, viewModelCImpl.provideSetBookInLibraryProvider.get() as SetBookInMyLibrary, viewModelCImpl.provideSetCollectionInMyLibraryProvider.get() as SetCollectionInMyLibrary, viewModelCImpl.provideGetMyLibraryProvider.get() as GetMyLibrary, viewModelCImpl.provideGetCurrentUserProvider.get() as GetCurrentUser, viewModelCImpl.provideSearchProvider.get() as Search, viewModelCImpl.provideRecentSongsProvider.get() as GetRecentSongs, singletonCImpl.provideDataStoreRepositoryProvider.get() as DataStoreRepository, viewModelCImpl.provideReportIssueProvider.get() as ReportSongIssue) as T
      }

      // GetSongs uses the common three-argument shape: media repository, access-token lookup and
      // network check, all singleton-level and in that order. Cases 8 to 11, 16 to 18, 26, 27, 29,
      // 42, 43, 56, 57, 61, 62, 65, 66 and 68 to 70 pass the same three dependencies in the same
      // order.
      7 -> {
          val mediaRepository = singletonCImpl.provideMediaRepositoryProvider.get() as MediaRepositoryImpl
          val getAccessToken = singletonCImpl.provideGetAccessTokenProvider.get() as GetAccessToken
          val checkNetworkUnavailable = singletonCImpl.provideCheckInternetProvider.get() as CheckNetworkUnavailable

              GetSongs(mediaRepository, getAccessToken, checkNetworkUnavailable) as T
      }

      // GetAllBooks follows the three-argument media pattern, and BrowseViewModel receives it
      // through provideGetAllBooksProvider.
      8 -> {
          val mediaRepository = singletonCImpl.provideMediaRepositoryProvider.get() as MediaRepositoryImpl
          val getAccessToken = singletonCImpl.provideGetAccessTokenProvider.get() as GetAccessToken
          val checkNetworkUnavailable = singletonCImpl.provideCheckInternetProvider.get() as CheckNetworkUnavailable

              GetAllBooks(mediaRepository, getAccessToken, checkNetworkUnavailable) as T
      }

        // GetAllCollections follows the same pattern as case 7, with the media repository first.
        9 -> {
            val mediaRepository = singletonCImpl.provideMediaRepositoryProvider.get() as MediaRepositoryImpl
            val getAccessToken = singletonCImpl.provideGetAccessTokenProvider.get() as GetAccessToken
            val checkNetworkUnavailable = singletonCImpl.provideCheckInternetProvider.get() as CheckNetworkUnavailable

                GetAllCollections(mediaRepository, getAccessToken, checkNetworkUnavailable) as T
        }
        // GetAllTopics is built the same way. Only its constructor decides how the three
        // dependencies are used.
        10 -> {
            val mediaRepository = singletonCImpl.provideMediaRepositoryProvider.get() as MediaRepositoryImpl
            val getAccessToken = singletonCImpl.provideGetAccessTokenProvider.get() as GetAccessToken
            val checkNetworkUnavailable = singletonCImpl.provideCheckInternetProvider.get() as CheckNetworkUnavailable

              GetAllTopics(mediaRepository, getAccessToken, checkNetworkUnavailable) as T
        }
        // GetAllAuthors follows the same pattern. It is one of the five listing use cases that
        // BrowseViewModel takes in case 6.
        11 -> {
            val mediaRepository = singletonCImpl.provideMediaRepositoryProvider.get() as MediaRepositoryImpl
            val getAccessToken = singletonCImpl.provideGetAccessTokenProvider.get() as GetAccessToken
            val checkNetworkUnavailable = singletonCImpl.provideCheckInternetProvider.get() as CheckNetworkUnavailable

              GetAllAuthors(mediaRepository, getAccessToken, checkNetworkUnavailable) as T
        }
        // SetSongInMyLibrary needs six dependencies, the most of any use case built in this
        // provider.
        12 -> {
            val mediaRepository = singletonCImpl.provideMediaRepositoryProvider.get() as MediaRepositoryImpl
            val loadFile = singletonCImpl.provideLoadFileProvider.get() as LoadFile
            val fileManager = singletonCImpl.provideFileManagerProvider.get() as FileManagerImpl
            val myLibraryDBRepository = singletonCImpl.provideMySongDbRepoProvider.get() as MyLibraryDBRepositoryImpl
            val getAccessToken = singletonCImpl.provideGetAccessTokenProvider.get() as GetAccessToken
            val checkNetworkUnavailable = singletonCImpl.provideCheckInternetProvider.get() as CheckNetworkUnavailable

              // The constructor order differs from the fetch order. The library database
              // repository is passed second, although loadFile and fileManager were fetched before
              // it. Only this argument list is bound to the constructor.
              SetSongInMyLibrary(mediaRepository, myLibraryDBRepository, loadFile, fileManager, getAccessToken, checkNetworkUnavailable) as T
        }
        // Book and collection library updates need the same four dependencies as each other, but
        // not the loadFile and fileManager that songs need in case 12.
        13 -> {
            val mediaRepository = singletonCImpl.provideMediaRepositoryProvider.get() as MediaRepositoryImpl
            val myLibraryDBRepository = singletonCImpl.provideMySongDbRepoProvider.get() as MyLibraryDBRepositoryImpl
            val getAccessToken = singletonCImpl.provideGetAccessTokenProvider.get() as GetAccessToken
            val checkNetworkUnavailable = singletonCImpl.provideCheckInternetProvider.get() as CheckNetworkUnavailable

              // The library database repository comes first here and the media repository second,
              // which is the reverse of the fetch order above.
              SetBookInMyLibrary(myLibraryDBRepository, mediaRepository, getAccessToken, checkNetworkUnavailable) as T
        }
        14 -> {
            val mediaRepository = singletonCImpl.provideMediaRepositoryProvider.get() as MediaRepositoryImpl
            val myLibraryDBRepository = singletonCImpl.provideMySongDbRepoProvider.get() as MyLibraryDBRepositoryImpl
            val getAccessToken = singletonCImpl.provideGetAccessTokenProvider.get() as GetAccessToken
            val checkNetworkUnavailable = singletonCImpl.provideCheckInternetProvider.get() as CheckNetworkUnavailable

              SetCollectionInMyLibrary(myLibraryDBRepository, mediaRepository, getAccessToken, checkNetworkUnavailable) as T
        }
        // The access token is fetched before the library database repository. The constructor
        // still takes the library database first, then media, token and network check.
        15 -> {
            val mediaRepository = singletonCImpl.provideMediaRepositoryProvider.get() as MediaRepositoryImpl
            val getAccessToken = singletonCImpl.provideGetAccessTokenProvider.get() as GetAccessToken
            val myLibraryDBRepository = singletonCImpl.provideMySongDbRepoProvider.get() as MyLibraryDBRepositoryImpl
            val checkNetworkUnavailable = singletonCImpl.provideCheckInternetProvider.get() as CheckNetworkUnavailable

              GetMyLibrary(myLibraryDBRepository, mediaRepository, getAccessToken, checkNetworkUnavailable) as T
        }
        // The Search built here is consumed by BrowseViewModel, CreateCollectionViewModel and
        // DiscoverViewModel, all through viewModelCImpl.provideSearchProvider.
        16 -> {
            val mediaRepository = singletonCImpl.provideMediaRepositoryProvider.get() as MediaRepositoryImpl
            val getAccessToken = singletonCImpl.provideGetAccessTokenProvider.get() as GetAccessToken
            val checkNetworkUnavailable = singletonCImpl.provideCheckInternetProvider.get() as CheckNetworkUnavailable

              Search(mediaRepository, getAccessToken, checkNetworkUnavailable) as T
        }
        // GetRecentSongs is taken by both BrowseViewModel and DiscoverViewModel through
        // provideRecentSongsProvider.
        17 -> {
            val mediaRepository = singletonCImpl.provideMediaRepositoryProvider.get() as MediaRepositoryImpl
            val getAccessToken = singletonCImpl.provideGetAccessTokenProvider.get() as GetAccessToken
            val checkNetworkUnavailable = singletonCImpl.provideCheckInternetProvider.get() as CheckNetworkUnavailable

              GetRecentSongs(mediaRepository, getAccessToken, checkNetworkUnavailable) as T
        }

        // ReportSongIssue is also shared by the Browse and Discover view models, through
        // provideReportIssueProvider.
        18 -> {
            val mediaRepository = singletonCImpl.provideMediaRepositoryProvider.get() as MediaRepositoryImpl
            val getAccessToken = singletonCImpl.provideGetAccessTokenProvider.get() as GetAccessToken
            val checkNetworkUnavailable = singletonCImpl.provideCheckInternetProvider.get() as CheckNetworkUnavailable

                ReportSongIssue(mediaRepository, getAccessToken, checkNetworkUnavailable) as T
        }

      // BuyPrintsViewModel receives CheckNetworkUnavailable directly from the singleton instead of
      // through a use case, alongside two view-model-level use cases.
      19 -> {
              BuyPrintsViewModel(viewModelCImpl.provideGetAPIUserProvider.get() as GetAPIUser, viewModelCImpl.provideGetCurrentRCOfferingsProvider.get() as GetCurrentRCOfferings, singletonCImpl.provideCheckInternetProvider.get() as CheckNetworkUnavailable) as T
      }

      // GetAPIUser combines the remote and local user repositories with the token lookup and
      // network check. Five view models take it: BuyPrints, Discover, ProductScreen, SignIn and
      // Subscription.
      20 -> {
          val userRepository = singletonCImpl.provideUserRepositoryProvider.get() as UserRepositoryImpl
          val userDBRepository = singletonCImpl.provideUserDbRepoProvider.get() as UserDBRepositoryImpl
          val getAccessToken = singletonCImpl.provideGetAccessTokenProvider.get() as GetAccessToken
          val checkNetworkUnavailable = singletonCImpl.provideCheckInternetProvider.get() as CheckNetworkUnavailable

              GetAPIUser(userRepository, userDBRepository, getAccessToken, checkNetworkUnavailable) as T
      }

      // The offerings use case has a no-argument constructor, so this branch reads nothing from
      // either component.
      21 -> {
              GetCurrentRCOfferings() as T
      }

      // ChangePasswordViewModel needs only the current local user and the ChangePassword use case,
      // both from viewModelCImpl.
      22 -> {
              ChangePasswordViewModel(viewModelCImpl.provideGetCurrentUserProvider.get() as GetCurrentUser, viewModelCImpl.provideChangePasswordProvider.get() as ChangePassword) as T
      }

      // ChangePassword talks only to the remote user repository. It gets no local database
      // repository, unlike UpdateUserName in case 5.
      23 -> {
          val userRepository = singletonCImpl.provideUserRepositoryProvider.get() as UserRepositoryImpl
          val getAccessToken = singletonCImpl.provideGetAccessTokenProvider.get() as GetAccessToken
          val checkNetworkUnavailable = singletonCImpl.provideCheckInternetProvider.get() as CheckNetworkUnavailable

              ChangePassword(userRepository, getAccessToken, checkNetworkUnavailable) as T
      }

      // CreateCollectionViewModel's four use cases all come from viewModelCImpl. Search is the
      // same binding that the browse and discover screens use.
      24 -> {
              CreateCollectionViewModel(viewModelCImpl.provideUploadCoverProvider.get() as UploadCover, viewModelCImpl.provideGetDiscoverSongsProvider.get() as GetDiscoverSongs, viewModelCImpl.provideUploadCollectionProvider.get() as UploadCollection, viewModelCImpl.provideSearchProvider.get() as Search) as T
      }

      // UploadCover takes the file manager ahead of the three usual media dependencies.
      // ReplaceCover in case 60 also receives it through provideUploadCoverProvider.
      25 -> {
          val fileManager = singletonCImpl.provideFileManagerProvider.get() as FileManagerImpl
          val mediaRepository = singletonCImpl.provideMediaRepositoryProvider.get() as MediaRepositoryImpl
          val getAccessToken = singletonCImpl.provideGetAccessTokenProvider.get() as GetAccessToken
          val checkNetworkUnavailable = singletonCImpl.provideCheckInternetProvider.get() as CheckNetworkUnavailable

              UploadCover(fileManager, mediaRepository, getAccessToken, checkNetworkUnavailable) as T
      }

      // GetDiscoverSongs is a three-argument media use case, taken by CreateCollectionViewModel.
      26 -> {
          val mediaRepository = singletonCImpl.provideMediaRepositoryProvider.get() as MediaRepositoryImpl
          val getAccessToken = singletonCImpl.provideGetAccessTokenProvider.get() as GetAccessToken
          val checkNetworkUnavailable = singletonCImpl.provideCheckInternetProvider.get() as CheckNetworkUnavailable

              GetDiscoverSongs(mediaRepository, getAccessToken, checkNetworkUnavailable) as T
      }

      // The three dependencies are fetched inline as arguments, and Kotlin evaluates them left to
      // right. The effect is the same as the local-variable form in the other branches.
      27 -> {
              UploadCollection(singletonCImpl.provideMediaRepositoryProvider.get() as MediaRepositoryImpl, singletonCImpl.provideGetAccessTokenProvider.get() as GetAccessToken,singletonCImpl.provideCheckInternetProvider.get() as CheckNetworkUnavailable) as T
      }

      // DiscoverViewModel has eleven arguments, and only DataStoreRepository comes from the
      // singleton. It also takes EntitlementIsValid, which case 30 builds with no dependencies.
      28 -> {
              DiscoverViewModel(viewModelCImpl.provideDiscoverProvider.get() as Discover, viewModelCImpl.provideSetSongInMyLibraryProvider.get() as SetSongInMyLibrary, viewModelCImpl.provideSetBookInLibraryProvider.get() as SetBookInMyLibrary, viewModelCImpl.provideSetCollectionInMyLibraryProvider.get() as SetCollectionInMyLibrary, viewModelCImpl.provideGetMyLibraryProvider.get() as GetMyLibrary, viewModelCImpl.provideSearchProvider.get() as Search, viewModelCImpl.provideGetAPIUserProvider.get() as GetAPIUser, viewModelCImpl.provideRecentSongsProvider.get() as GetRecentSongs, singletonCImpl.provideDataStoreRepositoryProvider.get() as DataStoreRepository, viewModelCImpl.provideReportIssueProvider.get() as ReportSongIssue, viewModelCImpl.provideCheckEntitlementProvider.get() as EntitlementIsValid) as T
      }

      // Discover is the media use case that DiscoverViewModel receives through
      // provideDiscoverProvider.
      29 -> {
          val mediaRepository = singletonCImpl.provideMediaRepositoryProvider.get() as MediaRepositoryImpl
          val getAccessToken = singletonCImpl.provideGetAccessTokenProvider.get() as GetAccessToken
          val checkNetworkUnavailable = singletonCImpl.provideCheckInternetProvider.get() as CheckNetworkUnavailable

              Discover(mediaRepository, getAccessToken, checkNetworkUnavailable) as T
      }

      // EntitlementIsValid is constructed with no arguments. The Discover, ProductScreen, SignIn
      // and SignUp view models all receive it through provideCheckEntitlementProvider.
      30 -> {
              EntitlementIsValid() as T
      }

      // MainActivityViewModel has the smallest graph here: only the local current-user lookup.
      31 -> {
              MainActivityViewModel(viewModelCImpl.provideGetCurrentUserProvider.get() as GetCurrentUser) as T
      }

      // MyLibraryViewModel has nine arguments. SaveSongPDFsToDir is fetched through
      // provideSaveSongsOfflineProvider, and DataStoreRepository is the only singleton-level
      // argument.
      32 -> {
              MyLibraryViewModel(viewModelCImpl.provideGetMyLibrarySongsProvider.get() as GetMyLibrarySongs, viewModelCImpl.provideGetMyLibraryBooksProvider.get() as GetMyLibraryBooks, viewModelCImpl.provideGetMyLibraryCollectionsProvider.get() as GetMyLibraryCollections, viewModelCImpl.provideSetSongInMyLibraryProvider.get() as SetSongInMyLibrary, viewModelCImpl.provideSetBookInLibraryProvider.get() as SetBookInMyLibrary, viewModelCImpl.provideSetCollectionInMyLibraryProvider.get() as SetCollectionInMyLibrary, viewModelCImpl.provideGetCurrentUserProvider.get() as GetCurrentUser, viewModelCImpl.provideSaveSongsOfflineProvider.get() as SaveSongPDFsToDir, singletonCImpl.provideDataStoreRepositoryProvider.get() as DataStoreRepository) as T
      }

      // The library songs, books and collections use cases (cases 33 to 35) share one shape:
      // library database repository first, then media repository, token lookup and network check.
      33 -> {
          val mediaRepository = singletonCImpl.provideMediaRepositoryProvider.get() as MediaRepositoryImpl
          val myLibraryDBRepository = singletonCImpl.provideMySongDbRepoProvider.get() as MyLibraryDBRepositoryImpl
          val getAccessToken = singletonCImpl.provideGetAccessTokenProvider.get() as GetAccessToken
          val checkNetworkUnavailable = singletonCImpl.provideCheckInternetProvider.get() as CheckNetworkUnavailable

              GetMyLibrarySongs(myLibraryDBRepository, mediaRepository, getAccessToken, checkNetworkUnavailable) as T
      }

      // GetMyLibraryBooks uses the same four dependencies in the same order as case 33.
      34 -> {
          val mediaRepository = singletonCImpl.provideMediaRepositoryProvider.get() as MediaRepositoryImpl
          val myLibraryDBRepository = singletonCImpl.provideMySongDbRepoProvider.get() as MyLibraryDBRepositoryImpl
          val getAccessToken = singletonCImpl.provideGetAccessTokenProvider.get() as GetAccessToken
          val checkNetworkUnavailable = singletonCImpl.provideCheckInternetProvider.get() as CheckNetworkUnavailable

              GetMyLibraryBooks(myLibraryDBRepository, mediaRepository, getAccessToken, checkNetworkUnavailable) as T
      }

      // GetMyLibraryCollections uses the same shape. Keep it aligned with cases 33 and 34 if the
      // constructors change.
      35 -> {
          val mediaRepository = singletonCImpl.provideMediaRepositoryProvider.get() as MediaRepositoryImpl
          val myLibraryDBRepository = singletonCImpl.provideMySongDbRepoProvider.get() as MyLibraryDBRepositoryImpl
          val getAccessToken = singletonCImpl.provideGetAccessTokenProvider.get() as GetAccessToken
          val checkNetworkUnavailable = singletonCImpl.provideCheckInternetProvider.get() as CheckNetworkUnavailable

              GetMyLibraryCollections(myLibraryDBRepository, mediaRepository, getAccessToken, checkNetworkUnavailable) as T
      }

      36 -> {
          // The load-file binding is still resolved, although SaveSongPDFsToDir takes no arguments
          singletonCImpl.provideLoadFileProvider.get() as LoadFile

              SaveSongPDFsToDir() as T
      }

      // ProductScreenViewModel takes eight arguments. GetAccessToken comes straight from the
      // singleton, and the sign-out and delete-user use cases come from viewModelCImpl.
      37 -> {
              ProductScreenViewModel(viewModelCImpl.provideGetCurrentRCProductsProvider.get() as GetCurrentRCProducts, viewModelCImpl.provideRestorePurchasesProvider.get() as RestorePurchases, viewModelCImpl.provideGetRCUserProvider.get() as GetRCUser, viewModelCImpl.provideGetAPIUserProvider.get() as GetAPIUser, viewModelCImpl.provideSignUserOutProvider.get() as SignUserOut, viewModelCImpl.provideDeleteUserProvider.get() as DeleteUser, singletonCImpl.provideGetAccessTokenProvider.get() as GetAccessToken, viewModelCImpl.provideCheckEntitlementProvider.get() as EntitlementIsValid) as T
      }

      // The product listing use case needs no dependencies. SubscriptionViewModel and
      // ProductScreenViewModel both take it through provideGetCurrentRCProductsProvider.
      38 -> {
              GetCurrentRCProducts() as T
      }

      // RestorePurchases has a no-argument constructor. The ProductScreen, SignIn and SignUp view
      // models receive it.
      39 -> {
              RestorePurchases() as T
      }

      // GetRCUser is also built without arguments and is taken by the same three view models as
      // RestorePurchases.
      40 -> {
              GetRCUser() as T
      }

      // GetPreviouslyPrintPdf is read from a singleton-level provider, while the recent-prints and
      // download-link use cases come from viewModelCImpl.
      41 -> {
              RecentPrintViewModel(viewModelCImpl.provideGetRecentPrintsProvider.get() as GetRecentPrints, singletonCImpl.provideGetPreviouslyPrintedPdfProvider.get() as GetPreviouslyPrintPdf, viewModelCImpl.provideSendDownloadLinkProvider.get() as SendDownloadLink) as T
      }

      // GetRecentPrints uses the three-argument media shape, written inline.
      42 -> {
              GetRecentPrints(singletonCImpl.provideMediaRepositoryProvider.get() as MediaRepositoryImpl, singletonCImpl.provideGetAccessTokenProvider.get() as GetAccessToken, singletonCImpl.provideCheckInternetProvider.get() as CheckNetworkUnavailable) as T
      }

      // SendDownloadLink is the third dependency of RecentPrintViewModel, built from the usual
      // media trio.
      43 -> {
          val mediaRepository = singletonCImpl.provideMediaRepositoryProvider.get() as MediaRepositoryImpl
          val getAccessToken = singletonCImpl.provideGetAccessTokenProvider.get() as GetAccessToken
          val checkNetworkUnavailable = singletonCImpl.provideCheckInternetProvider.get() as CheckNetworkUnavailable

              SendDownloadLink(mediaRepository, getAccessToken, checkNetworkUnavailable) as T
      }

      // SettingViewModel pairs the local current user with the singleton DataStoreRepository.
      44 -> {
              SettingViewModel(viewModelCImpl.provideGetCurrentUserProvider.get() as GetCurrentUser, singletonCImpl.provideDataStoreRepositoryProvider.get() as DataStoreRepository) as T
      }

      // SignInViewModel takes ten positional arguments, all from viewModelCImpl. Several of them,
      // such as LogInUser, EmailNewCode and VerifyCode, come through the same providers that
      // SignUpViewModel uses in case 52.
      45 -> {
              SignInViewModel(viewModelCImpl.provideLogInUserProvider.get() as LogInUser, viewModelCImpl.provideBeginPasswordResetProvider.get() as BeginPasswordReset, viewModelCImpl.provideFinishPasswordResetProvider.get() as FinishPasswordReset, viewModelCImpl.provideCheckEntitlementProvider.get() as EntitlementIsValid, viewModelCImpl.provideLogInWithGoogleProvider.get() as LogInWithGoogle, viewModelCImpl.provideRestorePurchasesProvider.get() as RestorePurchases, viewModelCImpl.provideEmailNewCodeProvider.get() as EmailNewCode, viewModelCImpl.provideVerifyCodeProvider.get() as VerifyCode, viewModelCImpl.provideGetRCUserProvider.get() as GetRCUser, viewModelCImpl.provideGetAPIUserProvider.get() as GetAPIUser) as T
      }


      // Login receives the token manager itself rather than the GetAccessToken lookup used by most
      // other use cases.
      46 -> {
          val userRepository = singletonCImpl.provideUserRepositoryProvider.get() as UserRepositoryImpl
          val userDBRepository = singletonCImpl.provideUserDbRepoProvider.get() as UserDBRepositoryImpl
          val tokenManager = singletonCImpl.provideTokenManagerProvider.get() as TokenManagerImpl
          val checkNetworkUnavailable = singletonCImpl.provideCheckInternetProvider.get() as CheckNetworkUnavailable

              // The user database repository is passed first and the remote repository second, the
              // reverse of the fetch order.
              LogInUser(userDBRepository, userRepository, tokenManager, checkNetworkUnavailable) as T
      }

      // Beginning a password reset needs only the remote user repository and the network check,
      // with no token and no local database.
      47 -> {
          val userRepository = singletonCImpl.provideUserRepositoryProvider.get() as UserRepositoryImpl
          val checkNetworkUnavailable = singletonCImpl.provideCheckInternetProvider.get() as CheckNetworkUnavailable

              BeginPasswordReset(userRepository, checkNetworkUnavailable) as T
      }

      // Finishing a reset takes the same two dependencies as beginning one, in the same order.
      48 -> {
          val userRepository = singletonCImpl.provideUserRepositoryProvider.get() as UserRepositoryImpl
          val checkNetworkUnavailable = singletonCImpl.provideCheckInternetProvider.get() as CheckNetworkUnavailable

              FinishPasswordReset(userRepository, checkNetworkUnavailable) as T
      }

        // Google login is wired exactly like LogInUser in case 46: the database repository first,
        // then the remote repository, token manager and network check.
        49 -> {
            val userRepository = singletonCImpl.provideUserRepositoryProvider.get() as UserRepositoryImpl
            val userDBRepository = singletonCImpl.provideUserDbRepoProvider.get() as UserDBRepositoryImpl
            val tokenManager = singletonCImpl.provideTokenManagerProvider.get() as TokenManagerImpl
            val checkNetworkUnavailable = singletonCImpl.provideCheckInternetProvider.get() as CheckNetworkUnavailable

                LogInWithGoogle(userDBRepository, userRepository, tokenManager, checkNetworkUnavailable) as T
        }

      // EmailNewCode follows the two-argument shape of the password-reset use cases.
      50 -> {
          val userRepository = singletonCImpl.provideUserRepositoryProvider.get() as UserRepositoryImpl
          val checkNetworkUnavailable = singletonCImpl.provideCheckInternetProvider.get() as CheckNetworkUnavailable

              EmailNewCode(userRepository, checkNetworkUnavailable) as T
      }

      // VerifyCode writes to or reads from the local user database as well, so it takes the
      // database repository between the remote repository and the network check.
      51 -> {
              VerifyCode(singletonCImpl.provideUserRepositoryProvider.get() as UserRepositoryImpl, singletonCImpl.provideUserDbRepoProvider.get() as UserDBRepositoryImpl, singletonCImpl.provideCheckInternetProvider.get() as CheckNetworkUnavailable) as T
      }



       // SignUpViewModel takes ten arguments. GetAccessToken and DataStoreRepository come from the
       // singleton, and the rest come from viewModelCImpl. The trailing comma after the last
       // argument is valid Kotlin.
       52 -> {
           SignUpViewModel(
               viewModelCImpl.provideCreateUserProvider.get() as CreateUser,
               viewModelCImpl.provideVerifyCodeProvider.get() as VerifyCode,
               viewModelCImpl.provideLogInUserProvider.get() as LogInUser,
               singletonCImpl.provideGetAccessTokenProvider.get() as GetAccessToken,
               viewModelCImpl.provideCheckEntitlementProvider.get() as EntitlementIsValid,
               viewModelCImpl.provideLogInWithGoogleProvider.get() as LogInWithGoogle,
               viewModelCImpl.provideEmailNewCodeProvider.get() as EmailNewCode,
               singletonCImpl.provideDataStoreRepositoryProvider.get() as DataStoreRepository,
               viewModelCImpl.provideGetRCUserProvider.get() as GetRCUser,
               viewModelCImpl.provideRestorePurchasesProvider.get() as RestorePurchases,
           ) as T
       }

      // CreateUser takes the remote repository, the local user database repository and the network
      // check, but no token lookup.
      53 -> {
          val userRepository = singletonCImpl.provideUserRepositoryProvider.get() as UserRepositoryImpl
          val userDBRepository = singletonCImpl.provideUserDbRepoProvider.get() as UserDBRepositoryImpl
          val checkNetworkUnavailable = singletonCImpl.provideCheckInternetProvider.get() as CheckNetworkUnavailable

              CreateUser(userRepository, userDBRepository,checkNetworkUnavailable) as T
      }

      // SubscriptionViewModel takes five arguments, with GetAccessToken fetched directly from the
      // singleton component.
      54 -> {
              SubscriptionViewModel(viewModelCImpl.provideGetCurrentUserProvider.get() as GetCurrentUser,viewModelCImpl.provideGetAPIUserProvider.get() as GetAPIUser, viewModelCImpl.provideSignUserOutProvider.get() as SignUserOut, viewModelCImpl.provideGetCurrentRCProductsProvider.get() as GetCurrentRCProducts, singletonCImpl.provideGetAccessTokenProvider.get() as GetAccessToken) as T
      }

        // This branch fetches no dependency itself. It hands this provider to the constructor, so
        // the created object can reach the public singletonCImpl, viewModelCImpl and id through
        // it.
        55 -> {
              `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider$1`(this) as T
        }


      // GetCollectionById uses the three-argument media shape.
      56 -> {
          val mediaRepository = singletonCImpl.provideMediaRepositoryProvider.get() as MediaRepositoryImpl
          val getAccessToken = singletonCImpl.provideGetAccessTokenProvider.get() as GetAccessToken
          val checkNetworkUnavailable = singletonCImpl.provideCheckInternetProvider.get() as CheckNetworkUnavailable

              GetCollectionById(mediaRepository, getAccessToken, checkNetworkUnavailable) as T
      }

      // ReplaceCollection uses the same media repository, token lookup and network check.
      57 -> {
          val mediaRepository = singletonCImpl.provideMediaRepositoryProvider.get() as MediaRepositoryImpl
          val getAccessToken = singletonCImpl.provideGetAccessTokenProvider.get() as GetAccessToken
          val checkNetworkUnavailable = singletonCImpl.provideCheckInternetProvider.get() as CheckNetworkUnavailable

              ReplaceCollection(mediaRepository, getAccessToken, checkNetworkUnavailable) as T
      }

       // As in case 55, this provider is passed to the constructor and no dependency is fetched
       // here.
       58-> {
              `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider$2`(this) as T
       }

      // ReplaceCoverAndCollection gets no token lookup directly. Instead it takes the
      // view-model-level ReplaceCover, so building it depends on that provider succeeding.
      59 -> {
          val mediaRepository = singletonCImpl.provideMediaRepositoryProvider.get() as MediaRepositoryImpl
          val replaceCover = viewModelCImpl.provideReplaceCoverProvider.get() as ReplaceCover
          val checkNetworkUnavailable = singletonCImpl.provideCheckInternetProvider.get() as CheckNetworkUnavailable

              ReplaceCoverAndCollection(mediaRepository, replaceCover, checkNetworkUnavailable) as T
      }

      // ReplaceCover is composed only of two other use cases plus the network check. It holds no
      // repository of its own.
      60 -> {
          val deleteCover = viewModelCImpl.provideDeleteCoverProvider.get() as DeleteCover
          val uploadCover = viewModelCImpl.provideUploadCoverProvider.get() as UploadCover
          val checkNetworkUnavailable = singletonCImpl.provideCheckInternetProvider.get() as CheckNetworkUnavailable

              ReplaceCover(deleteCover, uploadCover, checkNetworkUnavailable) as T
      }

      // DeleteCover uses the media trio and is consumed by ReplaceCover through
      // provideDeleteCoverProvider.
      61 -> {
          val mediaRepository = singletonCImpl.provideMediaRepositoryProvider.get() as MediaRepositoryImpl
          val getAccessToken = singletonCImpl.provideGetAccessTokenProvider.get() as GetAccessToken
          val checkNetworkUnavailable = singletonCImpl.provideCheckInternetProvider.get() as CheckNetworkUnavailable

              DeleteCover(mediaRepository, getAccessToken, checkNetworkUnavailable) as T
      }

      // DeleteCollection fetches its three dependencies inline, in the same left-to-right order.
      62 -> {
              DeleteCollection(singletonCImpl.provideMediaRepositoryProvider.get() as MediaRepositoryImpl, singletonCImpl.provideGetAccessTokenProvider.get() as GetAccessToken, singletonCImpl.provideCheckInternetProvider.get() as CheckNetworkUnavailable) as T
      }

      // Like cases 55 and 58, this branch and the next both pass this provider to a constructor
      // without fetching anything.
      63 -> {
              `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider$3`(this) as T
      }

      64 -> {
              `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider$4`(this) as T
      }

      // SendSongUsage uses the three-argument media shape.
      65 -> {
          val mediaRepository = singletonCImpl.provideMediaRepositoryProvider.get() as MediaRepositoryImpl
          val getAccessToken = singletonCImpl.provideGetAccessTokenProvider.get() as GetAccessToken
          val checkNetworkUnavailable = singletonCImpl.provideCheckInternetProvider.get() as CheckNetworkUnavailable

              SendSongUsage(mediaRepository,  getAccessToken, checkNetworkUnavailable) as T
      }

      // GetSongBySongId uses the same three dependencies in the same order.
      66 -> {
          val mediaRepository = singletonCImpl.provideMediaRepositoryProvider.get() as MediaRepositoryImpl
          val getAccessToken = singletonCImpl.provideGetAccessTokenProvider.get() as GetAccessToken
          val checkNetworkUnavailable = singletonCImpl.provideCheckInternetProvider.get() as CheckNetworkUnavailable

              GetSongBySongId(mediaRepository, getAccessToken, checkNetworkUnavailable) as T
      }

      // This branch also builds its object from this provider alone.
      67 -> {
              `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider$5`(this) as T
      }

      // GetSongsByBookId is a lookup by book, wired with the usual trio.
      68 -> {
          val mediaRepository = singletonCImpl.provideMediaRepositoryProvider.get() as MediaRepositoryImpl
          val getAccessToken = singletonCImpl.provideGetAccessTokenProvider.get() as GetAccessToken
          val checkNetworkUnavailable = singletonCImpl.provideCheckInternetProvider.get() as CheckNetworkUnavailable

              GetSongsByBookId(mediaRepository, getAccessToken, checkNetworkUnavailable) as T
      }

      // GetSongsByAuthorId uses the same shape as case 68.
      69 ->{
          val mediaRepository = singletonCImpl.provideMediaRepositoryProvider.get() as MediaRepositoryImpl
          val getAccessToken = singletonCImpl.provideGetAccessTokenProvider.get() as GetAccessToken
          val checkNetworkUnavailable = singletonCImpl.provideCheckInternetProvider.get() as CheckNetworkUnavailable

              GetSongsByAuthorId(mediaRepository, getAccessToken, checkNetworkUnavailable) as T
      }

      // GetBookByBookId closes the run of media lookups with the same three dependencies.
      70 -> {
          val mediaRepository = singletonCImpl.provideMediaRepositoryProvider.get() as MediaRepositoryImpl
          val getAccessToken = singletonCImpl.provideGetAccessTokenProvider.get() as GetAccessToken
          val checkNetworkUnavailable = singletonCImpl.provideCheckInternetProvider.get() as CheckNetworkUnavailable

              GetBookByBookId(mediaRepository,getAccessToken,checkNetworkUnavailable) as T
      }

      // The module's context is used as given, without the Application lookup of case 2.
      // checkNotNullFromProvides throws NullPointerException if the context is null.
      71 -> {
          val context: Context = singletonCImpl.applicationContextModule.provideContext()
          Preconditions.checkNotNullFromProvides(context)
          // Besides the library database repository and the context, SetSongListInMyLibrary takes
          // SaveSyncSongList from viewModelCImpl. Building it therefore also depends on that
          // provider.
          val myLibraryDBRepository = singletonCImpl.provideMySongDbRepoProvider.get() as MyLibraryDBRepositoryImpl
          val saveSyncSongList = viewModelCImpl.provideSaveSyncSongListProvider.get() as SaveSyncSongList

              SetSongListInMyLibrary(myLibraryDBRepository, context, saveSyncSongList) as T
      }

      // The database comes from a singleton provider, but the repository wrapping its DAO is built
      // here on every call. Each SaveSyncSongList created by this branch gets its own
      // SyncSongListRepositoryImpl.
      72 -> {
          val appDatabase = singletonCImpl.provideRoomDatabaseProvider.get() as AppDatabase
          val pool = SyncSongListRepositoryImpl(appDatabase.syncMyLibraryDao())

              SaveSyncSongList(pool) as T
      }

      // ConnectedMobileData receives the module's context unchanged, after the same null check as
      // case 71.
      73 -> {
          val context: Context = singletonCImpl.applicationContextModule.provideContext()
          Preconditions.checkNotNullFromProvides(context)

              ConnectedMobileData(context) as T
      }

        else -> throw AssertionError(id)
    }
  }
}
