package org.quadenor.stanza.presentation

import android.app.Application
import android.os.Looper
import androidx.room.Room
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertTrue
import org.quadenor.stanza.data.RetrofitModule
import org.quadenor.stanza.data.api.BooksApi
import org.quadenor.stanza.data.api.CollectionsApi
import org.quadenor.stanza.data.api.DefaultApi
import org.quadenor.stanza.data.api.SongsApi
import org.quadenor.stanza.data.api.UsersApi
import org.quadenor.stanza.data.db.AppDatabase
import org.quadenor.stanza.data.db.AppDatabase_Impl
import org.quadenor.stanza.data.db.UserDBRepositoryImpl
import org.quadenor.stanza.data.db.dao.UserDao_Impl
import org.quadenor.stanza.data.dto.UserDto
import org.quadenor.stanza.data.repository.media.MediaRepositoryImpl
import org.quadenor.stanza.data.repository.user.UserRepositoryImpl
import org.quadenor.stanza.data.tokens.TokenManagerImpl
import org.quadenor.stanza.domain.useCases.user.api.GetAccessToken
import org.quadenor.stanza.domain.useCases.utility.CheckNetworkUnavailable
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubserver.StubServer

/** The replacement server with demo@example.com subscribed and signed in, and the app's data layer pointed at it. */
class SignedInBackend(val context: Application) {
    val server: StubServer = StubServer.start(0).also {
        it.subscribe("demo@example.com")
        System.setProperty("stanza.server", "http://127.0.0.1:${it.port()}/")
    }
    private val tokens = TokenManagerImpl(context.getSharedPreferences("tokens", 0), context)
    private val retrofit = Retrofit.Builder().baseUrl("https://api.service.example")
        .client(OkHttpClient.Builder().addInterceptor(RetrofitModule.provideDynamicAuthInterceptor(tokens, 1L)).build())
        .addConverterFactory(GsonConverterFactory.create()).build()
    private val usersApi = retrofit.create(UsersApi::class.java)
    private val users = UserRepositoryImpl(usersApi)
    val media = MediaRepositoryImpl(retrofit.create(DefaultApi::class.java), usersApi,
        retrofit.create(SongsApi::class.java), retrofit.create(BooksApi::class.java), retrofit.create(CollectionsApi::class.java))
    val net = CheckNetworkUnavailable(context)
    val token: GetAccessToken

    init {
        val login = runBlocking { users.logIn("demo@example.com", "password123") }.data as UserDto
        tokens.saveAccessToken(login.access_token); tokens.saveRefreshToken(login.refresh_token)
        val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build() as AppDatabase_Impl
        token = GetAccessToken(UserDBRepositoryImpl(UserDao_Impl(db)), users, tokens, net)
    }

    fun stop() { System.clearProperty("stanza.server"); server.stop() }

    /** Runs the main looper (where view models resume) until what holds, for at most 15 s. */
    fun waitFor(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!what() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertTrue(what())
    }
}
