package org.quadenor.stanza.presentation.browse

import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.key
import androidx.room.Room
import java.time.Duration
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.BeforeClass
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
import org.quadenor.stanza.testing.Screen
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubserver.StubServer

/** Browse's view model, built from the program's own classes against the stub server (until the DI component builds it), and its screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class, qualifiers = "w411dp-h891dp")
class BrowseViewModelTest {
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

    private fun viewModel() = BrowseViewModel(
        GetSongs(media, token, net), GetAllBooks(media, token, net), GetAllCollections(media, token, net),
        GetAllTopics(media, token, net), GetAllAuthors(media, token, net),
        SetSongInMyLibrary(media, libraryDb, LoadFile(files, FileDownloadRepositoryImpl(retrofit.create(DefaultApi::class.java), usersApi,
            retrofit.create(SongsApi::class.java), retrofit.create(CollectionsApi::class.java)), token, dataStore, net), files, token, net),
        SetBookInMyLibrary(libraryDb, media, token, net), SetCollectionInMyLibrary(libraryDb, media, token, net),
        GetMyLibrary(libraryDb, media, token, net), GetCurrentUser(userDb), Search(media, token, net),
        GetRecentSongs(media, token, net), dataStore, ReportSongIssue(media, token, net)
    )

    private fun await(vm: BrowseViewModel, what: String, done: (BrowseState) -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) // frames are due on the looper's clock
            if (done(vm.state.value)) return
            Thread.sleep(25)
        }
        fail("$what never happened (tab ${vm.state.value.selectedPage}): ${Screen.texts()}")
    }

    @Test
    fun eachTabListsTheServersItemsAndTheChosenTabComesBack() {
        runBlocking { assertEquals(200, LogInUser(userDb, UserRepositoryImpl(usersApi), tokens, net)("demo@example.com", "password123").responseCode) }
        val vm = viewModel()
        await(vm, "every tab loaded") {
            it.songList.isNotEmpty() && it.bookList.isNotEmpty() && it.collectionsList.isNotEmpty() &&
                it.topicList.isNotEmpty() && it.authorListInitial.isNotEmpty() && it.selectedPage != null
        }
        vm.onEvent(BrowseEvents.OnBrowseSwiped(3))
        await(vm, "the topics tab kept") { runBlocking { dataStore.getLastUsedTab() } == 3 }
        await(viewModel(), "the chosen tab restored") { it.selectedPage == 3 }
    }

    private val screen = lazy { Robolectric.buildActivity(ComponentActivity::class.java).setup() }
    private val activity by lazy { screen.value.get() }

    @After fun close() { // its window goes, and with it its texts
        if (screen.isInitialized()) activity.windowManager.removeViewImmediate(activity.window.decorView)
    }
    private val routes = mutableListOf<String>()

    /** Browse on [tab] for [email], as the home screen shows it. */
    private fun show(tab: Int) = runBlocking {
        LogInUser(userDb, UserRepositoryImpl(usersApi), tokens, net)("demo@example.com", "password123")
        dataStore.updateLastUsedTab(tab)
        viewModel()
    }.also { vm -> activity.setContent { key(vm) { BrowseScreen(vm, {}, {}, {}, {}, {}, {}, { routes += it }, {}) } } }

    @Test
    fun eachSortOrderReordersTheSongsAndTheBooks() {
        val songs = show(0)
        await(songs, "the songs tab") { "Winter Star" in Screen.texts() && it.menuSortList.isNotEmpty() }
        Screen.tap("sort")
        Screen.click("Name Z-A")
        await(songs, "songs by name, Z first") { Screen.texts().filter { it == "Winter Star" || it == "Quiet River" } == listOf("Winter Star", "Quiet River") }
        val books = show(1)
        val order = { Screen.texts().filter { it == "Evening Hymnal" || it == "Songs of the Morning" } }
        await(books, "the books tab") { order() == listOf("Songs of the Morning", "Evening Hymnal") && it.menuSortList.isNotEmpty() }
        Screen.tap("sort")
        Screen.click("Name A-Z")
        await(books, "books by name, A first") { order() == listOf("Evening Hymnal", "Songs of the Morning") }
    }
}
