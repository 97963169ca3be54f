package org.quadenor.stanza.presentation.createCollection

import android.app.Application
import android.graphics.Bitmap
import android.os.Looper
import androidx.room.Room
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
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
import org.quadenor.stanza.data.db.AppDatabase_Impl
import org.quadenor.stanza.data.db.UserDBRepositoryImpl
import org.quadenor.stanza.data.db.dao.UserDao_Impl
import org.quadenor.stanza.data.dto.UserDto
import org.quadenor.stanza.data.fileManager.FileManagerImpl
import org.quadenor.stanza.data.repository.media.MediaRepositoryImpl
import org.quadenor.stanza.data.repository.user.UserRepositoryImpl
import org.quadenor.stanza.data.tokens.TokenManagerImpl
import org.quadenor.stanza.domain.models.CollectionAndSongsModel
import org.quadenor.stanza.domain.useCases.media.GetCollectionById
import org.quadenor.stanza.domain.useCases.media.GetDiscoverSongs
import org.quadenor.stanza.domain.useCases.media.Search
import org.quadenor.stanza.domain.useCases.media.UploadCollection
import org.quadenor.stanza.domain.useCases.media.UploadCover
import org.quadenor.stanza.domain.useCases.user.api.GetAccessToken
import org.quadenor.stanza.domain.useCases.utility.CheckNetworkUnavailable
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubserver.StubServer

/** C1: a subscribed user creates a collection (name, cover, visibility, two songs) on the replacement server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CreateCollectionJobTest {
    private val context: Application = RuntimeEnvironment.getApplication()
    private val server = StubServer.start(0).also {
        it.subscribe("demo@example.com")
        System.setProperty("stanza.server", "http://127.0.0.1:${it.port()}/")
    }

    @After fun stop() { System.clearProperty("stanza.server"); server.stop() }

    private fun waitFor(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!what() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertTrue(what())
    }

    @Test
    fun aNamedCollectionWithCoverVisibilityAndTwoSongsIsSavedOnTheServer() = runBlocking {
        val tokens = TokenManagerImpl(context.getSharedPreferences("tokens", 0), context)
        val retrofit = Retrofit.Builder().baseUrl("https://api.service.example")
            .client(OkHttpClient.Builder().addInterceptor(RetrofitModule.provideDynamicAuthInterceptor(tokens, 1L)).build())
            .addConverterFactory(GsonConverterFactory.create()).build()
        val usersApi = retrofit.create(UsersApi::class.java)
        val users = UserRepositoryImpl(usersApi)
        val login = users.logIn("demo@example.com", "password123").data as UserDto
        tokens.saveAccessToken(login.access_token); tokens.saveRefreshToken(login.refresh_token)
        val media = MediaRepositoryImpl(retrofit.create(DefaultApi::class.java), usersApi,
            retrofit.create(SongsApi::class.java), retrofit.create(BooksApi::class.java), retrofit.create(CollectionsApi::class.java))
        val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build() as AppDatabase_Impl
        val net = CheckNetworkUnavailable(context)
        val token = GetAccessToken(UserDBRepositoryImpl(UserDao_Impl(db)), users, tokens, net)
        val vm = CreateCollectionViewModel(UploadCover(FileManagerImpl(context), media, token, net),
            GetDiscoverSongs(media, token, net), UploadCollection(media, token, net), Search(media, token, net))

        waitFor { vm.state.value.songList.size >= 2 }
        val (first, second) = vm.state.value.songList
        val created = CoroutineScope(Dispatchers.Default).async { vm.channel.first() }
        vm.onEvent(CreateCollectionsEvents.OnCollectionNameChange("Evening Hymns"))
        vm.onEvent(CreateCollectionsEvents.OnCoverBitMapSet(Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888)))
        vm.onEvent(CreateCollectionsEvents.OnVisibilityChanged(Visibility.Public))
        vm.onEvent(CreateCollectionsEvents.OnSetSongInCollections(first, true))
        vm.onEvent(CreateCollectionsEvents.OnSetSongInCollections(second, true))
        vm.onEvent(CreateCollectionsEvents.OnSaveCollection)
        waitFor { created.isCompleted }

        val saved = GetCollectionById(media, token, net)(created.await(), null).data as CollectionAndSongsModel
        assertEquals("Evening Hymns", saved.title)
        assertEquals("public", saved.visibility)
        assertEquals(listOf(first.id, second.id), saved.songs.map { it.id })
        assertTrue(saved.cover.isNotEmpty())
    }
}
