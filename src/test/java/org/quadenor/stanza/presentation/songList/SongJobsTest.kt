package org.quadenor.stanza.presentation.songList

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.provider.Settings
import com.google.gson.JsonParser
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.quadenor.stanza.domain.service.DownloadSongList
import org.quadenor.stanza.testing.AppRunner
import org.quadenor.stanza.testing.AppStart
import org.quadenor.stanza.testing.Screen
import org.quadenor.stanza.testing.Screen.click
import org.quadenor.stanza.testing.Screen.tap
import org.quadenor.stanza.testing.Screen.texts
import org.quadenor.stanza.testing.Screen.type
import org.quadenor.stanza.testing.waitUntil
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Song lists (M6), saving a list offline (M7) and sharing it (M8), from the start through the home bar. */
@RunWith(AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class SongJobsTest {
    /** The seed with an author of 21 songs, one more than a page: Psalm 33, the newest, down to Psalm 13. */
    private val seed = File.createTempFile("seed", ".json").apply {
        deleteOnExit()
        val json = JsonParser.parseString(File("stubs/stubserver/seed.json").readText()).asJsonObject
        json.getAsJsonArray("authors").add(JsonParser.parseString("""{"id": 5, "firstName": "Ivy", "lastName": "Jessop", "roles": ["composer"]}"""))
        val songs = json.getAsJsonArray("songs")
        val model = songs[1].asJsonObject.deepCopy().apply { remove("books") }
        (13..33).forEach { id ->
            songs.add(model.deepCopy().apply {
                addProperty("id", id); addProperty("title", "Psalm $id"); addProperty("addedAt", "2025-06-%02dT00:00:00Z".format(id - 12))
                add("authors", JsonParser.parseString("[5]"))
            })
        }
        writeText(json.toString())
    }.toPath()
    private val app = AppStart(seed)
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun stop() = app.stop()

    /** From the home bar through Browse's [tab] to the song list that [row] opens, showing [songs]. */
    private fun openList(tab: String, row: String, songs: List<String>) {
        tap("Browse")
        waitUntil("Browse") { "Topics" in texts() }
        tap(tab)
        waitUntil(tab) { row in texts() }
        tap(row)
        waitUntil("the list of $row") { texts().let { "save all" in it && it.containsAll(songs) } }
    }

    private fun network(vararg transports: Int) {
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { caps -> transports.forEach { shadowOf(caps).addTransportType(it) } })
    }

    @Test
    fun eachKindOfSongListShowsItsSongsAndSearchesAndSortsThem() {
        app.signInSubscribed()
        val lists = listOf(
            Triple("Books", "Songs of the Morning", listOf("Morning Has Come", "Quiet River", "Grace Upon Grace")),
            Triple("Topics", "Grace", listOf("Grace Upon Grace")),
            Triple("Collections", "My Evening Set", listOf("Evening Prayer", "Lantern Light")),
            Triple("Authors", "Fairweather", listOf("Evening Prayer", "Grace Upon Grace", "Quiet River")),
        )
        for ((tab, row, songs) in lists) {
            openList(tab, row, songs)
            tap("back")
        }
        // A book favourited from its list (its floating button) is in the server's library
        openList("Books", "Evening Hymnal", listOf("Winter Star"))
        tap("Favorite")
        waitUntil("the book in the library") { 2 in app.server.library("demo@example.com", "books") }
        tap("back")
        // An author's list of more than a page, scrolled to its end, shows its 21st song once; back from a song, each song once
        openList("Authors", "Jessop", listOf("Psalm 33"))
        waitUntil("the next page") { Screen.scroll("Psalm", 100_000f); "Psalm 13" in texts() }
        assertEquals(listOf("Psalm 14", "Psalm 13"), texts().filter { it == "Psalm 14" || it == "Psalm 13" })
        tap("Psalm 13")
        waitUntil("the viewer") { "page 1" in texts() }
        tap("Back")
        waitUntil("the list") { "save all" in texts() }
        waitUntil("the list's end") { Screen.scroll("Psalm", 100_000f); "Psalm 13" in texts() }
        assertEquals(listOf("Psalm 14", "Psalm 13"), texts().filter { it == "Psalm 14" || it == "Psalm 13" })
        tap("back")
        // The author's list sorted, then an arrangement's list: the viewer's "Other arrangements" of a song in it
        tap("Fairweather")
        waitUntil("the author's list, titled with the name") { texts().containsAll(listOf("Edith Fairweather", "Quiet River")) }
        tap("sort")
        click("Name Z-A")
        waitUntil("Z-A") { texts().let { it.indexOf("Quiet River") in 0 until it.indexOf("Evening Prayer") } }
        tap("Grace Upon Grace")
        waitUntil("the viewer") { "page 1" in texts() }
        Screen.menu("More", "Other arrangements")
        val arrangements = listOf("Grace Upon Grace", "Grace Upon Grace (SATB)", "Grace Upon Grace (Unison)")
        waitUntil("the arrangements") { texts().containsAll(arrangements) }
        // Search inside it, down to no match (last: a focused field's cursor keeps blinking)
        tap("search")
        type("", "satb")
        waitUntil("the match alone") { texts().let { "Grace Upon Grace (SATB)" in it && "Grace Upon Grace (Unison)" !in it } }
        // Back from the song it found, the search keeps its text
        tap("Grace Upon Grace (SATB)")
        waitUntil("the viewer") { "page 1" in texts() }
        tap("Back")
        waitUntil("the search kept") { texts().let { "satb" in it && "Grace Upon Grace (Unison)" !in it } }
        type("satb", "zzz")
        waitUntil("no match") { "No results for 'zzz' found." in texts() }
    }

    @Test
    fun saveAllDownloadsTheListsPdfsThroughTheServiceIntoTheLibrary() {
        app.signInSubscribed()
        shadowOf(context).grantPermissions("android.permission.POST_NOTIFICATIONS")
        network(NetworkCapabilities.TRANSPORT_CELLULAR)
        openList("Collections", "My Evening Set", listOf("Evening Prayer", "Lantern Light"))
        tap("save all")
        waitUntil("the mobile-data consent") { "Do not ask me again." in texts() }
        click("Do not ask me again.")
        waitUntil("the box ticked") { "Always use mobile data" in texts() }
        click("Always use mobile data")
        var intent: Intent? = null
        waitUntil("the download service") { shadowOf(context).nextStartedService?.also { intent = it } != null }
        assertEquals(DownloadSongList::class.java.name, intent!!.component!!.className)
        val controller = Robolectric.buildService(DownloadSongList::class.java, intent).create().startCommand(0, 1)
        val service = controller.get()
        val files = listOf("song-6.pdf", "song-8.pdf").map { File(context.filesDir, it) }
        waitUntil("the saved pdfs") { files.all { it.exists() } }
        assertTrue(files.all { it.readText().startsWith("%PDF") })
        assertEquals("Favoriting songs in My Library", shadowOf(service).lastForegroundNotification.extras.getString("android.title"))
        controller.destroy() // it stopped itself, which the host does not carry out
        // A saved song opens in the viewer from its saved file: the server was asked for it once, by the save
        tap("Evening Prayer")
        waitUntil("the saved song's pages") { texts().containsAll(listOf("Evening Prayer", "page 1")) }
        assertEquals(1, app.server.pdfFetches("song-6.pdf"))
        tap("Back")
        waitUntil("the list") { "save all" in texts() }
        // The server has them in the library too
        tap("back")
        tap("My Library")
        waitUntil("the library") { texts().containsAll(listOf("Morning Has Come", "Evening Prayer", "Lantern Light")) }
        // Not asked again: another list's save all starts the download at once
        openList("Books", "Evening Hymnal", listOf("Winter Star"))
        tap("save all")
        waitUntil("the download service") { shadowOf(context).nextStartedService != null }
        assertEquals(false, "Download Confirmation" in texts())
    }

    @Test
    fun saveAllAsksForNotificationsAndARefusalForGoodLeadsToTheAppSettings() {
        val activity = app.signInSubscribed().get()
        val permission = "android.permission.POST_NOTIFICATIONS"
        val rationale = "Notifications are needed to show the download progress."
        val settings = "Please allow notifications in the app settings to download everything."
        // Answers the app's ask as the system does, through the activity's result: a call of onRequestPermissionsResult
        // would leave the activity's ask open, and it would cancel the next ask at once.
        fun answer(granted: Boolean, askAgain: Boolean) {
            val ask = shadowOf(activity).nextStartedActivityForResult
            assertEquals(listOf(permission), ask.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")!!.toList())
            shadowOf(context.packageManager).setShouldShowRequestPermissionRationale(permission, askAgain)
            if (granted) shadowOf(context).grantPermissions(permission)
            shadowOf(activity).receiveResult(ask.intent, Activity.RESULT_OK, Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", arrayOf(permission))
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS",
                    intArrayOf(if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED)))
        }
        openList("Books", "Songs of the Morning", listOf("Morning Has Come"))
        // Refused for good at once: the settings dialog, whose button opens the app's details settings
        tap("save all")
        answer(granted = false, askAgain = false)
        waitUntil("the settings dialog") { settings in texts() }
        tap("Open settings")
        val opened = shadowOf(context).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opened.action)
        assertEquals("package:${context.packageName}", opened.dataString)
        waitUntil("the list") { settings !in texts() }
        // Refused with a rationale: Allow asks again, and refused for good then, the settings dialog takes its place
        tap("save all")
        answer(granted = false, askAgain = true)
        waitUntil("the rationale") { rationale in texts() }
        tap("Allow")
        answer(granted = false, askAgain = false)
        waitUntil("the settings dialog alone") { texts().let { settings in it && rationale !in it } }
        tap("Open settings")
        waitUntil("the list") { settings !in texts() }
        // Granted: save all starts the download
        tap("save all")
        answer(granted = true, askAgain = false)
        var intent: Intent? = null
        waitUntil("the download service") { shadowOf(context).nextStartedService?.also { intent = it } != null }
        assertEquals(DownloadSongList::class.java.name, intent!!.component!!.className)
    }

    @Test
    fun aSharedBookLinkOpensTheSameList() {
        val activity = app.signInSubscribed()
        val songs = listOf("Morning Has Come", "Quiet River", "Grace Upon Grace")
        openList("Books", "Songs of the Morning", songs)
        tap("share")
        val chooser = shadowOf(activity.get()).nextStartedActivity
        val link = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        activity.pause().stop().destroy()
        // The server no longer has the book: the list says so, and Retry loads it once it is back
        app.server.withdrawBook(1, true)
        app.start(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        waitUntil("the error") { texts().containsAll(listOf("Book not found", "Retry")) }
        app.server.withdrawBook(1, false)
        tap("Retry")
        waitUntil("the shared list") { texts().let { "save all" in it && it.containsAll(songs) } }
    }

    @Test
    fun saveAllOfAListWithASongWithoutAPdfTakesTheSongsOutTheNextTime() {
        app.signInSubscribed()
        shadowOf(context).grantPermissions("android.permission.POST_NOTIFICATIONS")
        // Dunmore's songs hold Lost Melody, which has no PDF and so is never saved
        val songs = listOf("Quiet River", "Winter Star", "Open Fields", "Lost Melody")
        openList("Authors", "Dunmore", songs)
        fun saveAll(): Intent {
            tap("save all")
            var intent: Intent? = null
            waitUntil("the download service") { shadowOf(context).nextStartedService?.also { intent = it } != null }
            return intent!!
        }
        val save = saveAll()
        assertEquals(true, save.getBooleanExtra("isSet", false))
        val service = Robolectric.buildService(DownloadSongList::class.java, save).create().startCommand(0, 1)
        waitUntil("the songs in the library") { app.server.library("demo@example.com", "songs").containsAll(listOf(2, 4, 7)) }
        service.destroy()
        // Opened again, the list reads its saved songs from the library: save all now takes them out
        tap("back")
        waitUntil("Browse") { "Dunmore" in texts() }
        tap("Dunmore")
        waitUntil("the list again") { texts().let { "save all" in it && it.containsAll(songs) } }
        assertEquals(false, saveAll().getBooleanExtra("isSet", true))
    }

    @Test
    fun aReportSentOfflineShowsWhyItFailed() {
        app.signInSubscribed()
        openList("Books", "Songs of the Morning", listOf("Morning Has Come"))
        tap("more")
        waitUntil("the more sheet") { "Report a problem" in texts() }
        click("Report a problem")
        waitUntil("the report dialog") { "Report an issue" in texts() }
        type("What is wrong?", "Page two is missing")
        network() // offline
        click("Send")
        waitUntil("the error") { "Internet access is currently unavailable. Check connection before continuing" in texts() }
    }
}
