package org.quadenor.stanza.presentation.songList

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.room.Room
import java.io.File
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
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
import org.quadenor.stanza.data.repository.SyncSongListRepositoryImpl
import org.quadenor.stanza.data.repository.files.FileDownloadRepositoryImpl
import org.quadenor.stanza.data.repository.media.MediaRepositoryImpl
import org.quadenor.stanza.data.repository.user.UserRepositoryImpl
import org.quadenor.stanza.data.tokens.TokenManagerImpl
import org.quadenor.stanza.domain.models.SongModel
import org.quadenor.stanza.domain.service.DownloadSongList
import org.quadenor.stanza.domain.useCases.localDB.GetAndDeleteSongList
import org.quadenor.stanza.domain.useCases.localDB.SaveSyncSongList
import org.quadenor.stanza.domain.useCases.media.*
import org.quadenor.stanza.domain.useCases.user.api.GetAPIUser
import org.quadenor.stanza.domain.useCases.user.api.GetAccessToken
import org.quadenor.stanza.domain.useCases.user.api.LogInUser
import org.quadenor.stanza.domain.useCases.user.local.GetCurrentUser
import org.quadenor.stanza.domain.useCases.utility.CheckNetworkUnavailable
import org.quadenor.stanza.domain.useCases.utility.ConnectedMobileData
import org.quadenor.stanza.presentation.songImage.SongImageEvents
import org.quadenor.stanza.presentation.songImage.SongImageViewModel
import org.quadenor.stanza.presentation.songList.util.SongListType
import org.quadenor.stanza.presentation.utils.sort.SortMenuItemKt.nameAtoZReversed
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubserver.StubServer

/** The song list, save-offline and viewer jobs through their view models, built from the program's classes against the stub server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SongJobsTest {
    private val context: Application = RuntimeEnvironment.getApplication()
    private val server = StubServer.start(0).also {
        it.subscribe("demo@example.com")
        System.setProperty("stanza.server", "http://127.0.0.1:${it.port()}/")
    }
    private val tokens = TokenManagerImpl(context.getSharedPreferences("tokens", 0), context)
    private val retrofit = Retrofit.Builder().baseUrl("https://api.service.example")
        .client(OkHttpClient.Builder().addInterceptor(RetrofitModule.provideDynamicAuthInterceptor(tokens, 7L)).build())
        .addConverterFactory(GsonConverterFactory.create()).build()
    private val users = retrofit.create(UsersApi::class.java)
    private val media = MediaRepositoryImpl(retrofit.create(DefaultApi::class.java), users,
        retrofit.create(SongsApi::class.java), retrofit.create(BooksApi::class.java), retrofit.create(CollectionsApi::class.java))
    private val files = FileDownloadRepositoryImpl(retrofit.create(DefaultApi::class.java), users, retrofit.create(SongsApi::class.java), retrofit.create(CollectionsApi::class.java))
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
    private val userDb = UserDBRepositoryImpl(db.userDao())
    private val library = MyLibraryDBRepositoryImpl(db.myLibraryDao())
    private val check = CheckNetworkUnavailable(context)
    private val token = GetAccessToken(userDb, UserRepositoryImpl(users), tokens, check)
    private val fileManager = FileManagerImpl(context)
    private val settings = DataStoreRepositoryImpl(context)
    private val loadFile = LoadFile(fileManager, files, token, settings, check)
    private val setSong = SetSongInMyLibrary(media, library, loadFile, fileManager, token, check)
    private val syncLists = SyncSongListRepositoryImpl(db.syncMyLibraryDao())

    init {
        runBlocking { LogInUser(userDb, UserRepositoryImpl(users), tokens, check)("demo@example.com", "password123") }
    }

    @After fun stop() { server.stop(); System.clearProperty("stanza.server") }

    private fun songList(id: String, type: String) = SongListViewModel(
        GetSongsByBookId(media, token, check), GetSongBySongId(media, token, check), GetCollectionById(media, token, check),
        GetSongs(media, token, check), GetSongsByAuthorId(media, token, check), setSong, GetBookByBookId(media, token, check),
        GetMyLibrary(library, media, token, check), GetCurrentUser(userDb), GetAPIUser(UserRepositoryImpl(users), userDb, token, check),
        SetBookInMyLibrary(library, media, token, check), SetCollectionInMyLibrary(library, media, token, check),
        SetSongListInMyLibrary(library, context, SaveSyncSongList(syncLists)), settings, ConnectedMobileData(context),
        LoadPrintedCollection(fileManager, files, token, check), ReportSongIssue(media, token, check), id, type)

    private fun viewer(songs: List<SongModel>) = SongImageViewModel(loadFile, setSong, SendSongUsage(media, token, check),
        GetMyLibraryCollections(library, media, token, check), GetAPIUser(UserRepositoryImpl(users), userDb, token, check),
        GetCollectionById(media, token, check), ReplaceCollection(media, token, check), GetSongBySongId(media, token, check),
        LoadPrintedPdf(fileManager, files, token, check), ReportSongIssue(media, token, check), settings, songs, null)

    // The view models resume on the main looper while their requests run on OkHttp's threads
    private fun await(what: String, done: () -> Boolean) {
        repeat(200) { shadowOf(Looper.getMainLooper()).idle(); if (done()) return; Thread.sleep(50) }
        throw AssertionError("timed out waiting for $what")
    }

    @Test
    fun eachKindOfSongListLoadsItsSongsAndSearchSaysWhenNothingMatches() {
        val lists = mapOf("book" to "1", "author" to "3", "topic" to "Grace", "collection" to "2", "arrangement" to "3")
        val titles = lists.map { (type, id) ->
            val model = songList(id, type).apply { onEvent(SongListEvents.OnInitiateLoad) }
            await(type) { model.state.value.songList.isNotEmpty() }
            model.state.value.songList.map { it.id }
        }
        assertEquals(listOf(listOf(1, 2, 3), listOf(2, 3, 6), listOf(3), listOf(6, 8), listOf(3, 11, 12)),
            titles.map { it.sorted() })
        val book = songList("1", "book").apply { onEvent(SongListEvents.OnInitiateLoad) }
        await("book") { book.state.value.songList.isNotEmpty() }
        book.onEvent(SongListEvents.OnSearchChanged("zzz"))
        assertTrue(book.state.value.emptyList && book.state.value.searchValue == "zzz")
        book.onEvent(SongListEvents.OnSearchChanged("baker"))
        assertEquals(listOf(1), book.state.value.songList.map { it.id })
    }

    @Test
    fun saveAllHandsTheListToTheDownloadServiceWhichSavesEachPdfOffline() {
        val model = songList("2", "collection").apply { onEvent(SongListEvents.OnInitiateLoad) }
        await("collection") { model.state.value.songList.isNotEmpty() }
        assertEquals(SongListType.Collection_Owned, model.state.value.songListType)
        model.onEvent(SongListEvents.SaveAllSongs)
        var intent: Intent? = null
        // The test device is on mobile data, so the consent dialog comes first
        await("consent dialog") { model.state.value.showMobileDataConfDialog }
        model.onEvent(SongListEvents.OnDownloadConfConfirm)
        await("service start") { shadowOf(context).nextStartedService?.also { intent = it } != null }
        val service = Robolectric.buildService(DownloadSongList::class.java, intent).get().apply { // its fields are set here, as the component would inject them
            mediaRepository = media; myLibraryDBRepository = library; this.fileManager = this@SongJobsTest.fileManager
            this.loadFile = this@SongJobsTest.loadFile; getAndDeleteSongList = GetAndDeleteSongList(syncLists)
        }
        service.onStartCommand(intent, 0, 1)
        await("offline pdfs") { listOf("song-6.pdf", "song-8.pdf").all { File(context.filesDir, it).exists() } }
        assertTrue(File(context.filesDir, "song-6.pdf").readText().startsWith("%PDF"))
        assertEquals("Favoriting songs in My Library", shadowOf(service).lastForegroundNotification.extras.getString("android.title"))
        await("library") { runBlocking { (media.getMyLibrarySongs("").data as List<*>).size } == 4 }
    }

    @Test
    fun theViewerFetchesEachSongsPdfAndPostsTheTimeViewed() {
        val songs = songList("1", "book").apply { onEvent(SongListEvents.OnInitiateLoad) }
        await("book") { songs.state.value.songList.isNotEmpty() }
        val model = viewer(songs.state.value.songList)
        await("songs") { model.state.value.songModelList.size == 3 }
        model.onEvent(SongImageEvents.SetCurrentSongModel(model.state.value.songModelList[1]))
        model.onEvent(SongImageEvents.OnSongSwipe(1))
        await("pdf") { model.state.value.fileList[1] != null }
        assertTrue(model.state.value.fileList[1]!!.readText().startsWith("%PDF"))
        model.onEvent(SongImageEvents.OnStartViewUsage)
        Thread.sleep(1100)
        model.onEvent(SongImageEvents.OnStopViewUsage(null, false, model.state.value.currentSong))
        await("recent") { runBlocking { (media.getRecentSongs().data as List<*>?)?.isNotEmpty() == true } }
    }

    @Test
    fun theViewerAddsTheSongToOneOfTheUsersCollections() {
        val songs = songList("1", "book").apply { onEvent(SongListEvents.OnInitiateLoad) }
        await("book") { songs.state.value.songList.isNotEmpty() }
        val model = viewer(songs.state.value.songList)
        await("songs") { model.state.value.songModelList.isNotEmpty() }
        model.onEvent(SongImageEvents.SetCurrentSongModel(model.state.value.songModelList[0]))
        model.onEvent(SongImageEvents.OnLoadCollections)
        await("collections") { model.state.value.collectionAndSongModelList.any { it.id == 2 } }
        model.onEvent(SongImageEvents.OnCollectionCheckChange(model.state.value.collectionAndSongModelList.first { it.id == 2 }, true))
        model.onEvent(SongImageEvents.OnSaveCollection)
        val list = songList("2", "collection").apply { onEvent(SongListEvents.OnInitiateLoad) }
        await("saved collection") { list.state.value.songList.map { it.id }.sorted() == listOf(1, 6, 8) }
    }

    @Test
    fun sortingASongListLoadsItAgainInTheChosenOrderFromItsFirstPage() {
        val author = songList("3", "author").apply { onEvent(SongListEvents.OnInitiateLoad) }
        author.viewModelScope.launch { author.onSortTypeChangedChannel.collect {} } // the screen scrolls to the top on each
        await("author") { author.state.value.songList.map { it.title } == listOf("Evening Prayer", "Grace Upon Grace", "Quiet River") }
        author.onEvent(SongListEvents.OnSort(nameAtoZReversed))
        await("sorted") { author.state.value.songList.map { it.title } == listOf("Quiet River", "Grace Upon Grace", "Evening Prayer") }
    }

    @Test
    fun theOwnersCollectionMenuEntriesNavigateToTheirRoutes() {
        val routes = mutableListOf<String?>()
        val model = songList("2", "collection")
        model.viewModelScope.launch { collectChannelEvents(model, { routes += it }, { routes += it }, { routes += it }) }
        listOf(SongListEvents.AddSongs, SongListEvents.EditCollection, SongListEvents.CollectionSettings).forEach(model::onEvent)
        await("routes") { routes == listOf("add_songs_collection/2", "edit_collection/2", "collection_settings/2") }
    }
}
