package org.quadenor.stanza.presentation

import android.app.Application
import android.os.Looper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import java.time.Duration
import org.quadenor.stanza.testing.Screen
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
import org.quadenor.stanza.data.fileManager.FileManagerImpl
import org.quadenor.stanza.data.repository.files.FileDownloadRepositoryImpl
import org.quadenor.stanza.data.repository.media.MediaRepositoryImpl
import org.quadenor.stanza.data.repository.user.UserRepositoryImpl
import org.quadenor.stanza.data.tokens.TokenManagerImpl
import org.quadenor.stanza.domain.useCases.user.api.GetAPIUser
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
    private val defaultApi = retrofit.create(DefaultApi::class.java)
    private val songsApi = retrofit.create(SongsApi::class.java)
    private val collectionsApi = retrofit.create(CollectionsApi::class.java)
    val media = MediaRepositoryImpl(defaultApi, usersApi, songsApi, retrofit.create(BooksApi::class.java), collectionsApi)
    val files = FileDownloadRepositoryImpl(defaultApi, usersApi, songsApi, collectionsApi)
    val fileManager = FileManagerImpl(context)
    val net = CheckNetworkUnavailable(context)
    val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build() as AppDatabase_Impl
    val userDb = UserDBRepositoryImpl(UserDao_Impl(db))
    val token = GetAccessToken(userDb, users, tokens, net)
    val apiUser = GetAPIUser(users, userDb, token, net)

    init {
        val login = runBlocking { users.logIn("demo@example.com", "password123") }.data as UserDto
        tokens.saveAccessToken(login.access_token); tokens.saveRefreshToken(login.refresh_token)
    }

    fun stop() { System.clearProperty("stanza.server"); server.stop() }

    /** Runs the main looper (where view models resume, its clock moving for their delays) until what holds, for at most 30 s. */
    fun waitFor(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!what() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(20) }
        assertTrue("timed out on: ${Screen.texts()}", what())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)) // sheets and dialogs finish opening
    }
}

/** Shows [content] with [vm] in its view-model store, where the screen's hiltViewModel() finds it as if the component had made it. */
@Composable
fun Holding(vm: ViewModel, content: @Composable () -> Unit) {
    val owner = remember { object : ViewModelStoreOwner { override val viewModelStore = ViewModelStore() } }
    ViewModelProvider(owner, object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST") override fun <V : ViewModel> create(modelClass: Class<V>) = vm as V
    })[vm.javaClass]
    CompositionLocalProvider(LocalViewModelStoreOwner provides owner, content = content)
}
