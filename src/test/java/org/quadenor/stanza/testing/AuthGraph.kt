package org.quadenor.stanza.testing

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import androidx.room.Room
import okhttp3.OkHttpClient
import org.quadenor.stanza.data.RetrofitModule
import org.quadenor.stanza.data.api.UsersApi
import org.quadenor.stanza.data.db.AppDatabase
import org.quadenor.stanza.data.db.UserDBRepositoryImpl
import org.quadenor.stanza.data.repository.user.UserRepositoryImpl
import org.quadenor.stanza.data.tokens.TokenManagerImpl
import org.quadenor.stanza.domain.useCases.user.api.LogInUser
import org.quadenor.stanza.domain.useCases.utility.CheckNetworkUnavailable
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubserver.StubServer

/**
 * The replacement server, and the app's own login to sign a user in against it as its component wires it.
 */
class AuthGraph(val context: Application) {
    init { online(context) }
    val server: StubServer = StubServer.start(0).also { System.setProperty("stanza.server", "http://127.0.0.1:${it.port()}/") }
    private val tokens = TokenManagerImpl(context.getSharedPreferences("tokens", 0), context)
    private val usersApi = Retrofit.Builder().baseUrl("https://api.service.example")
        .client(OkHttpClient.Builder().addInterceptor(RetrofitModule.provideDynamicAuthInterceptor(tokens, 1L)).build())
        .addConverterFactory(GsonConverterFactory.create()).build().create(UsersApi::class.java)
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
    private val repo = UserRepositoryImpl(usersApi)
    private val userDb = UserDBRepositoryImpl(db.userDao())
    private val net = CheckNetworkUnavailable(context)

    /** Signs [email] in as the sign-in screen's login does, so the user and tokens are stored. */
    suspend fun logIn(email: String, password: String = "password123") = LogInUser(userDb, repo, tokens, net)(email, password)

    fun close() {
        server.stop()
        db.close()
        System.clearProperty("stanza.server")
    }
}

/** Runs the main looper until [done] holds, while the app's requests go to the server. */
fun waitUntil(what: String, done: () -> Boolean) {
    val end = System.currentTimeMillis() + 30_000
    while (!done()) {
        if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what: ${Screen.texts()}")
        // The app's delays (and polling) run on the main looper's clock, which only moves when told.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
    }
}

/** Robolectric's default network has no transport, which the app reads as offline: give it Wi-Fi. */
fun online(context: Application) {
    val cm = context.getSystemService(ConnectivityManager::class.java)!!
    val caps = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) }
    shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
}

/** Lets a second of the app's clock pass, so sheets and dialogs finish opening. */
fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
