/*
 * Tests the token refresh path against a throwaway local HTTP server, and checks the DataStore
 * settings and file manager round trips on the Robolectric application. The refresh test records
 * every request's path and Authorization header, and it sets and clears the stanza.server property
 * around its body.
 */
package org.quadenor.stanza.data

import android.app.Application
import androidx.room.Room
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.quadenor.stanza.data.api.BooksApi
import org.quadenor.stanza.data.api.CollectionsApi
import org.quadenor.stanza.data.api.DefaultApi
import org.quadenor.stanza.data.api.SongsApi
import org.quadenor.stanza.data.api.UsersApi
import org.quadenor.stanza.data.db.AppDatabase
import org.quadenor.stanza.data.db.UserDBRepositoryImpl
import org.quadenor.stanza.data.fileManager.FileManagerImpl
import org.quadenor.stanza.data.fileManager.Storage
import org.quadenor.stanza.data.preferences.DataStoreRepositoryImpl
import org.quadenor.stanza.data.repository.media.MediaRepositoryImpl
import org.quadenor.stanza.data.repository.user.UserRepositoryImpl
import org.quadenor.stanza.data.tokens.TokenManagerImpl
import org.quadenor.stanza.domain.models.AuthorModel
import org.quadenor.stanza.domain.useCases.media.GetAllAuthors
import org.quadenor.stanza.domain.useCases.user.api.GetAccessToken
import org.quadenor.stanza.domain.useCases.utility.CheckNetworkUnavailable
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Both tests use the bare Application, not the app's own Application class.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataLayerTest {
    private val context: Application = RuntimeEnvironment.getApplication()

    @Test
    fun aRejectedTokenIsRefreshedOnceAndTheRequestRetried() = runBlocking {
        val seen = mutableListOf<String>()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Three cases: the token endpoint always returns new tokens, any request with "Bearer new"
        // gets the author list, and everything else gets 401.
        server.createContext("/") { ex ->
            val auth = ex.requestHeaders.getFirst("Authorization")
            seen += "${ex.requestURI} $auth"
            val (code, body) = when {
                ex.requestURI.path == "/users/me/token" -> 200 to
                    """{"access_token":"new","refresh_token":"r2","token_type":"bearer","user":{"id":"u1","email":"a@b.c","entitlements":[],"isVerified":true,"name":"A","credits":0,"roles":[]}}"""
                // The body lists author 2 first, but the assertion below expects [1, 2], so the
                // returned order differs from the body order.
                auth == "Bearer new" -> 200 to """[{"authorId":2,"firstName":"B","lastName":"Bach"},{"id":1,"firstName":"A","lastName":"Adams"}]"""
                else -> 401 to """{"detail":"Could not validate credentials"}"""
            }
            // body.length is used as the byte count, which is correct here only because every body
            // is ASCII.
            ex.sendResponseHeaders(code, body.length.toLong()); ex.responseBody.use { it.write(body.toByteArray()) }
        }
        server.start()
        // The property is set before the client is built and is cleared in finally, together with
        // stopping the server, so a failed assertion does not leave either behind.
        System.setProperty("stanza.server", "http://127.0.0.1:${server.address.port}/")
        try {
            val tokens = TokenManagerImpl(context.getSharedPreferences("tokens", 0), context)
            // Seeding "old" guarantees that the first request is rejected and the refresh path
            // runs.
            tokens.saveAccessToken("old")
            tokens.saveRefreshToken("refresh")
            val client = OkHttpClient.Builder().addInterceptor(RetrofitModule.provideDynamicAuthInterceptor(tokens, 7L)).build()
            val retrofit = Retrofit.Builder().baseUrl("https://api.service.example").client(client)
                .addConverterFactory(GsonConverterFactory.create()).build()
            val usersApi = retrofit.create(UsersApi::class.java)
            val media = MediaRepositoryImpl(retrofit.create(DefaultApi::class.java), usersApi,
                retrofit.create(SongsApi::class.java), retrofit.create(BooksApi::class.java), retrofit.create(CollectionsApi::class.java))
            val check = CheckNetworkUnavailable(context)
            val getAccessToken = GetAccessToken(UserDBRepositoryImpl(Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build().userDao()), UserRepositoryImpl(usersApi), tokens, check)

            val authors = GetAllAuthors(media, getAccessToken, check)()
            assertEquals(200, authors.responseCode)
            assertEquals(listOf(1, 2), (authors.data as List<*>).map { (it as AuthorModel).authorId })
            // Exactly three requests: a 401 with the old token, one refresh using the refresh
            // token, and one retry with the new token.
            assertEquals(listOf("/authors Bearer old", "/users/me/token Bearer refresh", "/authors Bearer new"), seen)
        } finally {
            System.clearProperty("stanza.server")
            server.stop(0)
        }
    }

    @Test
    fun preferencesAndFilesRoundTrip() = runBlocking {
        val settings = DataStoreRepositoryImpl(context)
        // Before any save, the default passed in is what comes back.
        assertEquals("dateAdded desc", settings.getString(settings.browseSongSortKey, "dateAdded desc").first())
        settings.saveString(settings.browseSongSortKey, "title asc")
        settings.saveBoolean(true, settings.useStagingServerKey)
        assertEquals("title asc", settings.getString(settings.browseSongSortKey, "dateAdded desc").first())
        assertEquals(true, settings.getUseStagingServer())

        val files = FileManagerImpl(context)
        // The file is written to the cache directory, because the later transfer from CACHE_DIR
        // finds it there.
        files.saveFile("%PDF".byteInputStream(), "song.pdf", null)
        val moved = files.transferFile(Storage.CACHE_DIR, Storage.FILES_DIR, "song.pdf")
        assertEquals("%PDF", moved?.readText())
        assertFalse(File(context.cacheDir, "song.pdf").exists())
        // The file has already left the cache, so a second transfer returns null.
        assertEquals(null, files.transferFile(Storage.CACHE_DIR, Storage.FILES_DIR, "song.pdf"))
        files.deleteFile("song.pdf")
        assertFalse(File(context.filesDir, "song.pdf").exists())
    }
}
