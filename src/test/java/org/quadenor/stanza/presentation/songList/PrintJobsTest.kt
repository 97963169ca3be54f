package org.quadenor.stanza.presentation.songList

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.quadenor.stanza.data.db.MyLibraryDBRepositoryImpl
import org.quadenor.stanza.data.preferences.DataStoreRepositoryImpl
import org.quadenor.stanza.data.repository.SyncSongListRepositoryImpl
import org.quadenor.stanza.domain.models.SongModel
import org.quadenor.stanza.domain.models.UserNoTokensModel
import org.quadenor.stanza.domain.useCases.localDB.SaveSyncSongList
import org.quadenor.stanza.domain.useCases.media.*
import org.quadenor.stanza.domain.useCases.user.local.GetCurrentUser
import org.quadenor.stanza.domain.useCases.utility.ConnectedMobileData
import org.quadenor.stanza.presentation.Holding
import org.quadenor.stanza.presentation.SignedInBackend
import org.quadenor.stanza.presentation.publicComposables.sheetsAndDialogs.PrintSheet
import org.quadenor.stanza.presentation.signUp.SongListScreen
import org.quadenor.stanza.presentation.songImage.SongImageViewModel
import org.quadenor.stanza.testing.Screen
import org.quadenor.stanza.testing.ShadowPrintService
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import sh.calvin.reorderable.SongImageScreen

/** C5: a collection (from its song list) and a song (from the viewer) are printed; the credits drop on the server and the stamped PDF reaches the print service. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class, qualifiers = "w411dp-h891dp", shadows = [ShadowPrintService::class])
class PrintJobsTest {
    private val context: Application = RuntimeEnvironment.getApplication()
    private val backend = SignedInBackend(context)
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    private val media = backend.media
    private val token = backend.token
    private val net = backend.net
    private val library = MyLibraryDBRepositoryImpl(backend.db.myLibraryDao())
    private val settings = DataStoreRepositoryImpl(context)
    private val loadFile = LoadFile(backend.fileManager, backend.files, token, settings, net)
    private val setSong = SetSongInMyLibrary(media, library, loadFile, backend.fileManager, token, net)

    @After fun stop() = backend.stop()

    private fun credits() = runBlocking { (backend.apiUser().data as UserNoTokensModel).credits } // also caches the user, as sign-in does

    private fun printed(copies: Int) = backend.waitFor {
        ShadowPrintService.printed.lastOrNull()?.contains("Printed for Demo User <demo@example.com>, $copies copies") == true
    }

    @Test
    fun aCollectionIsPrintedForItsOneProtectedSong() {
        assertEquals(20, credits())
        val vm = SongListViewModel(GetSongsByBookId(media, token, net), GetSongBySongId(media, token, net),
            GetCollectionById(media, token, net), GetSongs(media, token, net), GetSongsByAuthorId(media, token, net), setSong,
            GetBookByBookId(media, token, net), GetMyLibrary(library, media, token, net), GetCurrentUser(backend.userDb),
            backend.apiUser, SetBookInMyLibrary(library, media, token, net), SetCollectionInMyLibrary(library, media, token, net),
            SetSongListInMyLibrary(library, context, SaveSyncSongList(SyncSongListRepositoryImpl(backend.db.syncMyLibraryDao()))),
            settings, ConnectedMobileData(context), LoadPrintedCollection(backend.fileManager, backend.files, token, net),
            ReportSongIssue(media, token, net), "2", "collection")
        activity.setContent {
            Holding(vm) { SongListScreen("2", "collection", {}, {}, {}, {}, {}, {}, NavController(activity), {}) }
        }
        vm.onEvent(SongListEvents.OnInitiateLoad) // as the nav host's back stack does
        backend.waitFor { "Evening Prayer" in Screen.texts() && vm.state.value.owner != null }
        Screen.tap("Print")
        backend.waitFor { "20 available prints." in Screen.texts() }
        Screen.click("Use 1 Print")
        printed(1)
        assertEquals(19, credits()) // its public-domain song costs nothing
    }

    @Test
    fun aSongIsPrintedFromTheViewer() {
        val song = runBlocking { GetSongBySongId(media, token, net)("2") }.data as SongModel
        val vm = SongImageViewModel(loadFile, setSong, SendSongUsage(media, token, net), GetMyLibraryCollections(library, media, token, net),
            backend.apiUser, GetCollectionById(media, token, net), ReplaceCollection(media, token, net), GetSongBySongId(media, token, net),
            LoadPrintedPdf(backend.fileManager, backend.files, token, net), ReportSongIssue(media, token, net), settings, listOf(song))
        activity.setContent { Holding(vm) { SongImageScreen({ 0 }, {}, null, {}, {}, {}, {}) } }
        backend.waitFor { "Quiet River" in Screen.texts() && vm.state.value.user != null }
        Screen.tap("Print")
        backend.waitFor { "20 available prints." in Screen.texts() }
        Screen.click("Use 1 Print")
        printed(1)
        assertEquals(19, credits())
    }

    @Test
    fun aPrintTheCreditsDoNotCoverIsNotOffered() {
        var asked = false
        activity.setContent {
            PrintSheet(remember { mutableStateOf(true) }, remember { mutableStateOf("2") }, remember { mutableStateOf(false) }, "2", {},
                1, "My Evening Set", false, "collection", 1, {}, { asked = true })
        }
        backend.waitFor { "1 available print." in Screen.texts() }
        Screen.click("Use 2 Prints")
        assertFalse(asked)
    }
}
