/*
 * Runs account, catalogue, library, collection and print use cases through the app's real
 * repositories and Retrofit interfaces against a StubServer. The server starts once per class on a
 * free port, with the demo account subscribed, and its address goes into the stanza.server system
 * property. Each test instance builds its own client, token store and in-memory Room database.
 * Most tests begin by signing in the demo user through LogInUser.
 */
package org.quadenor.stanza.data

import android.app.Application
import androidx.room.Room
import java.io.File
import java.time.Instant
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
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
import org.quadenor.stanza.domain.PaginatorImpl
import org.quadenor.stanza.domain.models.AddCollectionModel
import org.quadenor.stanza.domain.models.CollectionAndSongsModel
import org.quadenor.stanza.domain.models.SongModel
import org.quadenor.stanza.domain.models.UserNoTokensModel
import org.quadenor.stanza.domain.useCases.media.DeleteCollection
import org.quadenor.stanza.domain.useCases.media.GetCollectionById
import org.quadenor.stanza.domain.useCases.media.GetMyLibrarySongs
import org.quadenor.stanza.domain.useCases.media.GetSongBySongId
import org.quadenor.stanza.domain.useCases.media.GetSongs
import org.quadenor.stanza.domain.useCases.media.LoadFile
import org.quadenor.stanza.domain.useCases.media.LoadPrintedPdf
import org.quadenor.stanza.domain.useCases.media.ReplaceCollection
import org.quadenor.stanza.domain.useCases.media.SetSongInMyLibrary
import org.quadenor.stanza.domain.useCases.media.UploadCollection
import org.quadenor.stanza.domain.useCases.user.api.CreateUser
import org.quadenor.stanza.domain.useCases.user.api.GetAPIUser
import org.quadenor.stanza.domain.useCases.user.api.GetAccessToken
import org.quadenor.stanza.domain.useCases.user.api.LogInUser
import org.quadenor.stanza.domain.useCases.user.api.VerifyCode
import org.quadenor.stanza.domain.useCases.utility.CheckNetworkUnavailable
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubserver.StubServer

/** The account, catalogue, library, collection and print jobs through the app's own data layer against the stub server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BackendJobsTest {
    /**
     * The server and the demo subscription are shared by every test in the class.
     */
    companion object {
        private const val DEMO = "demo@example.com"
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic fun startServer() {
            // Port 0 lets the system pick a free port, which port() then reports.
            server = StubServer.start(0)
            server.subscribe(DEMO)
            System.setProperty("stanza.server", "http://127.0.0.1:${server.port()}/")
        }

        @AfterClass @JvmStatic fun stopServer() {
            // The property is cleared before the server stops, so later test classes do not
            // inherit the address.
            System.clearProperty("stanza.server")
            server.stop()
        }
    }

    private val context: Application = RuntimeEnvironment.getApplication()

    // The singleton graph as SwitchingProvider builds it (plain SharedPreferences for the encrypted ones).
    private val tokens = TokenManagerImpl(context.getSharedPreferences("encrypted_preferences", 0), context)
    /**
     * Interceptors run in the order they are added, so the logging interceptor sees each request
     * after the auth interceptor has changed it.
     */
    private val client = OkHttpClient.Builder().readTimeout(30L, TimeUnit.SECONDS).writeTimeout(30L, TimeUnit.SECONDS)
        .callTimeout(30L, TimeUnit.SECONDS).addInterceptor(RetrofitModule.provideDynamicAuthInterceptor(tokens, 0L))
        .addInterceptor(HttpLoggingInterceptor()).build()
    /**
     * Every call builds a new Retrofit over the same client, so all APIs share one interceptor and
     * one token store.
     */
    private fun <T> api(type: Class<T>): T = Retrofit.Builder().baseUrl("https://api.service.example").client(client)
        .addConverterFactory(GsonConverterFactory.create()).build().create(type)
    private val usersApi = api(UsersApi::class.java)
    private val users = UserRepositoryImpl(usersApi)
    private val media = MediaRepositoryImpl(api(DefaultApi::class.java), usersApi, api(SongsApi::class.java),
        api(BooksApi::class.java), api(CollectionsApi::class.java))
    private val downloads = FileDownloadRepositoryImpl(api(DefaultApi::class.java), usersApi, api(SongsApi::class.java),
        api(CollectionsApi::class.java))
    /**
     * The in-memory database is discarded with the test instance, so no user row carries over
     * between tests.
     */
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build()
    private val userDb = UserDBRepositoryImpl(db.userDao())
    private val net = CheckNetworkUnavailable(context)
    private val getAccessToken = GetAccessToken(userDb, users, tokens, net)
    private val files = FileManagerImpl(context)

    /**
     * Fails the test unless login returns 200. The default is the subscribed demo account.
     */
    private suspend fun signIn(email: String = DEMO) =
        assertEquals(200, LogInUser(userDb, users, tokens, net)(email, "password123").responseCode)

    /**
     * A failed lookup shows up as a cast failure on data, not as an assertion message.
     */
    private suspend fun song(id: Int) = GetSongBySongId(media, getAccessToken, net)(id.toString()).data as SongModel

    private suspend fun collection(id: Int) = GetCollectionById(media, getAccessToken, net)(id.toString(), null)

    @Test
    fun signUpIsVerifiedWithTheMailedCode() = runBlocking {
        // A new account is expected back with code 201 and isVerified false.
        val created = CreateUser(users, userDb, net)("New Singer", "new.singer@example.com", "password123")
        assertEquals(201, created.responseCode)
        val user = created.data as UserNoTokensModel
        assertFalse(user.isVerified)

        val verify = VerifyCode(users, userDb, net)
        // A code that differs from the one the server issued is rejected with 400.
        assertEquals(400, verify(user.id, "000000x").responseCode)
        // codeFor reads the code the stub server issued for that address.
        val verified = verify(user.id, server.codeFor("new.singer@example.com"))
        assertEquals(200, verified.responseCode)
        assertTrue((verified.data as UserNoTokensModel).isVerified)
        signIn("new.singer@example.com")
    }

    @Test
    fun anExpiredAccessTokenIsRefreshedAndTheCallSucceeds() = runBlocking {
        signIn()
        val before = tokens.getAccessToken()
        // After the server expires the tokens, a 200 response together with a changed stored
        // access token shows that the call went through a refresh.
        server.expireTokens(DEMO, false)
        val me = GetAPIUser(users, userDb, getAccessToken, net)()
        assertEquals(200, me.responseCode)
        assertEquals(DEMO, (me.data as UserNoTokensModel).email)
        assertNotEquals(before, tokens.getAccessToken())
    }

    @Test
    fun songsArePagedByOffsetUntilAnEmptyPage() = runBlocking {
        signIn()
        val getSongs = GetSongs(media, getAccessToken, net)
        val pages = mutableListOf<List<Int>>()
        // key is captured by both getNextKey and onSuccess. It starts at 0 and advances by the
        // page size of 4, giving offsets 0, 4, 8 and 12.
        var key = 0
        val paginator = PaginatorImpl<Int, SongModel>(
            onLoadUpdated = {},
            onRequest = { offset -> getSongs(null, offset, 4, "title asc") },
            getNextKey = { key + 4 },
            onError = { throw AssertionError(it.error?.detail) },
            onSuccess = { items, newKey, _ -> pages += items.map { it.id }; key = newKey!! },
        )
        // Four loads over ten songs give pages of 4, 4, 2 and then 0 items. The fourth call is
        // still made and records an empty page.
        repeat(4) { paginator.loadNextItems(false) }
        assertEquals(listOf(listOf(5, 6, 3, 9), listOf(8, 10, 1, 7), listOf(2, 4), emptyList<Int>()), pages)
    }

    @Test
    fun aSongToggledIntoTheLibraryIsReadBackAndItsSheetKept() = runBlocking {
        signIn()
        val library = MyLibraryDBRepositoryImpl(db.myLibraryDao())
        val loadFile = LoadFile(files, downloads, getAccessToken, DataStoreRepositoryImpl(context), net)
        val toggle = SetSongInMyLibrary(media, library, loadFile, files, getAccessToken, net)
        // Reads only the first emission of the cloud-songs flow, sorted by title ascending.
        val cloudIds = suspend {
            (GetMyLibrarySongs(library, media, getAccessToken, net).getCloudSongsFlow("title asc").first().data as List<*>)
                .map { (it as SongModel).id }
        }
        val quietRiver = song(2)

        // The demo library already lists songs 3 and 1, so adding song 2 gives [3, 1, 2] in title
        // order.
        assertEquals(200, toggle(quietRiver, true).responseCode)
        assertEquals(listOf(3, 1, 2), cloudIds())
        // Reading as ISO-8859-1 maps every byte to one character, so the binary file can be
        // checked for the PDF header.
        assertTrue(File(context.filesDir, "song-2.pdf").readText(Charsets.ISO_8859_1).startsWith("%PDF"))
        assertEquals(200, toggle(quietRiver, false).responseCode)
        assertEquals(listOf(3, 1), cloudIds())
    }

    @Test
    fun aCollectionIsCreatedRenamedAndDeletedAndAnotherOwnersIsRefused() = runBlocking {
        signIn()
        // The songs are given in the order 2, 1, and the server is expected to keep that order.
        val created = UploadCollection(media, getAccessToken, net)(
            AddCollectionModel("", Instant.now().toString(), false, listOf(song(2), song(1)), "Sunday Set", "private"))
        assertEquals(200, created.responseCode)
        val mine = created.data as CollectionAndSongsModel
        assertEquals(listOf(2, 1), mine.songs.map { it.id })

        val replace = ReplaceCollection(media, getAccessToken, net)
        // The replacement changes both the title and the song list to [1], and the read-back
        // checks both.
        assertEquals(200, replace(mine.id.toString(), mine.copy(title = "Evening Set", songs = listOf(song(1)))).responseCode)
        val readBack = collection(mine.id).data as CollectionAndSongsModel
        assertEquals("Evening Set" to listOf(1), readBack.title to readBack.songs.map { it.id })

        // Collection 1 belongs to another owner. Both replace and delete must return 403 and leave
        // its title unchanged.
        val others = collection(1).data as CollectionAndSongsModel
        val refused = replace("1", others.copy(title = "Taken"))
        assertEquals(403, refused.responseCode)
        assertEquals(403, DeleteCollection(media, getAccessToken, net)("1", others.cover).responseCode)
        assertEquals("Christmas Favourites", (collection(1).data as CollectionAndSongsModel).title)

        // Deleting the user's own collection returns 204, and a later read of it returns 404.
        assertEquals(204, DeleteCollection(media, getAccessToken, net)(mine.id.toString(), mine.cover).responseCode)
        assertEquals(404, collection(mine.id).responseCode)
    }

    @Test
    fun aPrintSpendsCreditsAndReturnsTheStampedSheet() = runBlocking {
        signIn()
        // Each call fetches the user again, so credits are read fresh before and after the print.
        val getUser = suspend { (GetAPIUser(users, userDb, getAccessToken, net)().data as UserNoTokensModel).credits }
        val credits = getUser()
        // The test expects credits to drop by exactly this third argument, 3.
        val printed = LoadPrintedPdf(files, downloads, getAccessToken, net)("Quiet River.pdf", "2", 3)
        assertEquals(200, printed.responseCode)
        assertTrue((printed.data as File).readText(Charsets.ISO_8859_1).startsWith("%PDF"))
        assertEquals(credits - 3, getUser())
    }
}
