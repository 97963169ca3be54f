package org.quadenor.stanza.presentation.myLibrary

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.room.Room
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.FixMethodOrder
import org.junit.runners.MethodSorters
import org.junit.Test
import org.junit.runner.RunWith
import org.quadenor.stanza.data.RetrofitModule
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
import org.quadenor.stanza.domain.useCases.media.*
import org.quadenor.stanza.domain.useCases.user.api.GetAccessToken
import org.quadenor.stanza.domain.useCases.user.api.LogInUser
import org.quadenor.stanza.domain.useCases.user.local.GetCurrentUser
import org.quadenor.stanza.domain.useCases.utility.CheckNetworkUnavailable
import org.quadenor.stanza.testing.Screen.click
import org.quadenor.stanza.testing.Screen.screenshot
import org.quadenor.stanza.testing.Screen.tap
import org.quadenor.stanza.testing.Screen.texts
import org.quadenor.stanza.testing.Screen.type
import org.quadenor.stanza.testing.waitUntil
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowNetworkCapabilities
import sh.calvin.reorderable.MyLibraryScreen
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubserver.StubServer

/** My Library (job M14) on screen, its view model built from the program's own classes against the stub server (until the DI component builds it). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// Sorting runs last: the app's DataStore is one per process, and after a test saves a sort there a later test's load never starts.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class MyLibraryScreenTest {
    companion object {
        private lateinit var server: StubServer
        @BeforeClass @JvmStatic fun start() {
            server = StubServer.start(0)
            server.subscribe("demo@example.com")
            System.setProperty("stanza.server", "http://127.0.0.1:${server.port()}/")
        }
        @AfterClass @JvmStatic fun stop() {
            System.clearProperty("stanza.server")
            server.stop()
        }
    }

    private val context: Application = RuntimeEnvironment.getApplication()
    private val tokens = TokenManagerImpl(context.getSharedPreferences("encrypted_preferences", 0), context)
    private val retrofit = Retrofit.Builder().baseUrl("https://api.service.example")
        .client(OkHttpClient.Builder().addInterceptor(RetrofitModule.provideDynamicAuthInterceptor(tokens, 0L)).build())
        .addConverterFactory(GsonConverterFactory.create()).build()
    private val usersApi = retrofit.create(UsersApi::class.java)
    private val media = MediaRepositoryImpl(retrofit.create(DefaultApi::class.java), usersApi, retrofit.create(SongsApi::class.java),
        retrofit.create(BooksApi::class.java), retrofit.create(CollectionsApi::class.java))
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
    private val userDb = UserDBRepositoryImpl(db.userDao())
    private val libraryDb = MyLibraryDBRepositoryImpl(db.myLibraryDao())
    private val net = CheckNetworkUnavailable(context)
    private val token = GetAccessToken(userDb, UserRepositoryImpl(usersApi), tokens, net)
    private val files = FileManagerImpl(context)
    private val dataStore = DataStoreRepositoryImpl(context)

    private fun viewModel() = MyLibraryViewModel(
        GetMyLibrarySongs(libraryDb, media, token, net), GetMyLibraryBooks(libraryDb, media, token, net),
        GetMyLibraryCollections(libraryDb, media, token, net),
        SetSongInMyLibrary(media, libraryDb, LoadFile(files, FileDownloadRepositoryImpl(retrofit.create(DefaultApi::class.java), usersApi,
            retrofit.create(SongsApi::class.java), retrofit.create(CollectionsApi::class.java)), token, dataStore, net), files, token, net),
        SetBookInMyLibrary(libraryDb, media, token, net), SetCollectionInMyLibrary(libraryDb, media, token, net),
        GetCurrentUser(userDb), SaveSongPDFsToDir(), dataStore
    )

    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    /** Shows My Library as the nav graph's "my_library" route does, which starts the load. */
    private fun show(vm: MyLibraryViewModel) = activity.setContent {
        val nav = rememberNavController()
        NavHost(nav, startDestination = "my_library") {
            composable("my_library") { MyLibraryScreen(vm, nav, {}, {}, {}, {}, {}) }
        }
    }

    /** The texts after a draw: Robolectric's window draws no frames, and lazy rows are only composed when measured, which a draw does. */
    private fun shown(): List<String> = activity.window.decorView.let {
        it.draw(Canvas(Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888))); texts()
    }

    private fun signIn() = runBlocking { assertEquals(200, LogInUser(userDb, UserRepositoryImpl(usersApi), tokens, net)("demo@example.com", "password123").responseCode) }

    /** Taps [text] once the screen is laid out as drawn. */
    private fun press(text: String) { shown(); tap(text) }

    @Test
    fun myLibraryTabsListTheSavedItemsAndUndoPutsARemovedSongBack() {
        signIn()
        show(viewModel())
        waitUntil("the saved songs") { shown().containsAll(listOf("Morning Has Come", "Grace Upon Grace")) }
        press("Unfavorite song")
        waitUntil("the removal") { shown().let { it.count { t -> t == "Unfavorite song" } == 1 && "\"Grace Upon Grace\" removed from My Library" in it } }
        press("Undo")
        waitUntil("the song back") { shown().let { it.count { t -> t == "Unfavorite song" } == 2 } }
        press("Books")
        waitUntil("the saved book") { "Songs of the Morning" in shown() }
        press("Collections")
        waitUntil("the saved collection") { "Christmas Favourites" in shown() }
        screenshot(activity, "my-library")
    }

    @Test
    fun searchFiltersTheTabAndSortReordersIt() {
        // Frames only as waitUntil moves the clock: the loading bar's endless animation would keep idle() from returning.
        ShadowChoreographer.setPaused(true)
        signIn()
        val vm = viewModel(); show(vm)
        val both = listOf("Morning Has Come", "Grace Upon Grace")
        waitUntil("the saved songs") { shown().containsAll(both) }
        press("search")
        waitUntil("the search field") { "Search Songs" in shown() }
        type("Search Songs", "grace")
        waitUntil("the match alone") { shown().let { "Grace Upon Grace" in it && "Morning Has Come" !in it } }
        type("grace", "zzz")
        waitUntil("no match") { "No results found for \"zzz\"" in shown() }
        press("Back")
        waitUntil("the search closed") { shown().let { it.containsAll(both) && "zzz" !in it } }
        for ((sort, first) in listOf("Name Z-A" to "Morning Has Come", "Name A-Z" to "Grace Upon Grace")) {
            press("sort")
            waitUntil("the menu") { "Sort" in shown() }
            press("Sort")
            waitUntil("the sort sheet") { sort in shown() }
            click(sort) // the sheet's own window is never laid out here, so it doesn't slide in to be tapped
            waitUntil(sort) { sort !in shown() && vm.state.value.songList.first().title == first }
        }
    }

    @Test
    fun offlineTheTabSaysSoAndRetryLoadsItOnceOnline() {
        signIn()
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        fun transport(vararg types: Int) = shadowOf(cm).setNetworkCapabilities(cm.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { caps -> types.forEach { shadowOf(caps).addTransportType(it) } })
        transport()
        show(viewModel())
        waitUntil("the offline message") { shown().containsAll(listOf("Internet access is currently unavailable. Check connection before continuing", "Retry")) }
        transport(NetworkCapabilities.TRANSPORT_WIFI)
        press("Retry")
        waitUntil("the saved songs") { shown().containsAll(listOf("Morning Has Come", "Grace Upon Grace")) }
    }
}
