package org.quadenor.stanza.presentation.discover

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.key
import androidx.room.Room
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
import org.quadenor.stanza.domain.useCases.user.api.EntitlementIsValid
import org.quadenor.stanza.domain.useCases.user.api.GetAPIUser
import org.quadenor.stanza.domain.useCases.user.api.GetAccessToken
import org.quadenor.stanza.domain.useCases.utility.CheckNetworkUnavailable
import org.quadenor.stanza.testing.AuthGraph
import org.quadenor.stanza.testing.Screen
import org.quadenor.stanza.testing.settle
import org.quadenor.stanza.testing.waitUntil
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import sh.calvin.reorderable.DiscoverScreen

/** The Discover screen with its view model, built from the program's own classes against the replacement server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class, qualifiers = "w411dp-h891dp")
class DiscoverScreenTest {
    private val context: Application = RuntimeEnvironment.getApplication()
    private val graph = AuthGraph(context)
    private val tokens = TokenManagerImpl(context.getSharedPreferences("tokens", 0), context)
    private val retrofit = Retrofit.Builder().baseUrl("https://api.service.example")
        .client(OkHttpClient.Builder().addInterceptor(RetrofitModule.provideDynamicAuthInterceptor(tokens, 1L)).build())
        .addConverterFactory(GsonConverterFactory.create()).build()
    private val usersApi = retrofit.create(UsersApi::class.java)
    private val media = MediaRepositoryImpl(retrofit.create(DefaultApi::class.java), usersApi, retrofit.create(SongsApi::class.java),
        retrofit.create(BooksApi::class.java), retrofit.create(CollectionsApi::class.java))
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
    private val userDb = UserDBRepositoryImpl(db.userDao())
    private val libraryDb = MyLibraryDBRepositoryImpl(db.myLibraryDao())
    private val net = CheckNetworkUnavailable(context)
    private val token = GetAccessToken(userDb, UserRepositoryImpl(usersApi), tokens, net)
    private val dataStore = DataStoreRepositoryImpl(context)
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    private val routes = mutableListOf<String>()
    private val opened = mutableListOf<String>()

    private fun signIn(email: String = "demo@example.com", subscribed: Boolean = true) {
        if (subscribed) graph.server.subscribe(email)
        runBlocking { graph.logIn(email) }
    }

    private fun show(): DiscoverViewModel {
        val loadFile = LoadFile(FileManagerImpl(context), FileDownloadRepositoryImpl(retrofit.create(DefaultApi::class.java), usersApi,
            retrofit.create(SongsApi::class.java), retrofit.create(CollectionsApi::class.java)), token, dataStore, net)
        val vm = DiscoverViewModel(Discover(media, token, net),
            SetSongInMyLibrary(media, libraryDb, loadFile, FileManagerImpl(context), token, net),
            SetBookInMyLibrary(libraryDb, media, token, net), SetCollectionInMyLibrary(libraryDb, media, token, net),
            GetMyLibrary(libraryDb, media, token, net), Search(media, token, net),
            GetAPIUser(UserRepositoryImpl(usersApi), userDb, token, net), GetRecentSongs(media, token, net), dataStore,
            ReportSongIssue(media, token, net), EntitlementIsValid())
        // No splash: its endless spinner would keep the main looper drawing while nothing loads.
        // Keyed by the view model, so a second screen in one test starts its own collectors.
        activity.setContent {
            key(vm) {
                DiscoverScreen(vm, false, { opened += it.title }, { opened += it.title }, { opened += "arrangements ${it.title}" },
                    { opened += it.title }, { opened += it.lastName }, { routes += it }, {}, {})
            }
        }
        return vm
    }

    private fun shown(text: String) = Screen.texts().any { it.contains(text) }

    @After
    fun close() {
        graph.close()
        db.close()
    }

    @Test
    fun discoverShowsTheFeaturedBooksCollectionsAndSongs() {
        signIn()
        show()
        waitUntil("the discover lists") { shown("Harvest Home") }
        assertTrue(shown("Songs of the Morning") && shown("Christmas Favourites") && shown("Evening Prayer"))
        Screen.tap("Harvest Home")
        assertEquals(listOf("Harvest Home"), opened)
    }

    @Test
    fun searchFindsByWordsNarrowsByChipAndSaysWhenNothingMatches() {
        signIn()
        show()
        waitUntil("the discover lists") { shown("Harvest Home") }
        Screen.tap("Search Anything")
        Screen.type("Search Anything", "evening")
        waitUntil("the hits") { shown("Evening Hymnal") && shown("Evening Prayer") }
        Screen.tap("Books")
        waitUntil("books only") { shown("Evening Hymnal") && !shown("Evening Prayer") }
        Screen.type("evening", "nothing like this")
        waitUntil("the empty result") { shown("No results for 'nothing like this' found.") }
    }

    @Test
    fun searchingShowsTheSongsJustViewed() {
        signIn()
        show()
        assertEquals(200, runBlocking { SendSongUsage(media, token, net)(1, 0, 30, "discover") }.responseCode)
        waitUntil("the discover lists") { shown("Harvest Home") }
        Screen.tap("Search Anything")
        waitUntil("the recent songs") { shown("Recent Songs") && shown("Morning Has Come") }
    }

    @Test
    fun issueReportsAndThumbsReachTheServerButABlankReportDoesNot() {
        signIn()
        val vm = show()
        waitUntil("the discover lists") { shown("Harvest Home") }
        Screen.click("Thumbs up Harvest Home")
        waitUntil("the thanks") { vm.state.value.snackBarErrorString.startsWith("Issue reported successfully") }
        assertEquals(listOf("ratio-up"), graph.server.issueNotes(9))
        Screen.tap("Search Anything")
        Screen.type("Search Anything", "lost melody")
        waitUntil("the unavailable song") { shown("Lost Melody") }
        Screen.tap("Lost Melody")
        Screen.click("Report an issue")
        settle()
        Screen.tap("Send")
        assertTrue(shown("Please enter a report value"))
        Screen.type("What is wrong?", "The sheet is missing")
        Screen.tap("Send")
        waitUntil("the report") { graph.server.issueNotes(10) == listOf("The sheet is missing") }
    }

    @Test
    fun lostAccessLeadsToThePaywallOrSignUpAndUnavailableSongsOfferSubscription() {
        signIn("other@example.com", subscribed = false)
        show()
        waitUntil("the paywall") { routes == listOf("products") }
        routes.clear()
        signIn()
        graph.server.expireTokens("demo@example.com", true)
        show()
        waitUntil("sign-up") { routes == listOf("signup") }
        routes.clear()
        signIn()
        show()
        waitUntil("the discover lists") { shown("Harvest Home") }
        Screen.tap("Search Anything")
        Screen.type("Search Anything", "lost melody")
        waitUntil("the unavailable song") { shown("Lost Melody") }
        Screen.tap("Lost Melody")
        assertTrue(shown("The sheet music of this song is not available yet."))
        Screen.click("Subscribe")
        assertEquals(listOf("products"), routes)
    }
}
