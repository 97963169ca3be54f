package org.quadenor.stanza.presentation.songImage

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.SystemClock
import android.view.InputDevice
import android.view.MotionEvent
import android.view.WindowInsets
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.quadenor.stanza.R
import org.quadenor.stanza.testing.AppRunner
import org.quadenor.stanza.testing.AppStart
import org.quadenor.stanza.testing.PAGE_COLOUR
import org.quadenor.stanza.testing.Screen
import org.quadenor.stanza.testing.Screen.click
import org.quadenor.stanza.testing.Screen.tap
import org.quadenor.stanza.testing.Screen.texts
import org.quadenor.stanza.testing.settle
import org.quadenor.stanza.testing.json
import org.quadenor.stanza.testing.read
import org.quadenor.stanza.testing.waitUntil
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** The song viewer (M9-M12), from the start through Browse and a book's song list. */
@RunWith(AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class SongViewerJobsTest {
    private val app = AppStart()

    @After
    fun stop() = app.stop()

    /** Signs in and opens [song] from the list that Browse's [tab] row [row] opens. */
    private fun open(song: String, tab: String = "Books", row: String = "Songs of the Morning") = app.signInSubscribed().also {
        tap("Browse")
        waitUntil("Browse") { "Topics" in texts() }
        tap(tab)
        waitUntil(tab) { row in texts() }
        tap(row)
        waitUntil("the list") { song in texts() }
        tap(song)
        waitUntil("the viewer") { "pitch sheet" in texts() }
    }

    /** Whether the window asks for the status and navigation bars: its insets controller's requested visible types. */
    private fun barsShown(activity: Activity) = activity.window.insetsController!!.let {
        val bars = WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars()
        (it.javaClass.getMethod("getRequestedVisibleTypes").invoke(it) as Int) and bars == bars
    }

    /** The checkbox on the add-to-collection sheet's row of [collection]. */
    private fun box(collection: String): SemanticsNode = Screen.nodes().map { it.second }.let { all ->
        val name = all.last { it.config.getOrNull(SemanticsProperties.Text)?.map { t -> t.text } == listOf(collection) }
        val row = generateSequence(name) { it.parent }.first { SemanticsActions.OnClick in it.config }
        all.last { SemanticsProperties.ToggleableState in it.config && generateSequence(it) { n -> n.parent }.any { n -> n.id == row.id } }
    }

    private fun tick(collection: String) {
        box(collection).config[SemanticsActions.OnClick].action?.invoke()
        Screen.idle()
    }

    /** A quick finger across the screen, from right to left for -1, from left to right for 1. */
    private fun swipe(activity: Activity, direction: Int) {
        val start = SystemClock.uptimeMillis()
        fun touch(action: Int, x: Float, at: Long) = activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(start, start + at, action, x, 500f, 0))
        touch(MotionEvent.ACTION_DOWN, 205f - direction * 175f, 0)
        (1..10).forEach { touch(MotionEvent.ACTION_MOVE, 205f - direction * (175f - it * 35), it * 10L) }
        touch(MotionEvent.ACTION_UP, 205f + direction * 175f, 110)
    }

    /** The first page of the song on screen. */
    private fun page() = Screen.nodes().last { it.second.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("page 1") }.second

    @Test
    fun aSongOpensOnItsPagesSwipesToTheNextOfItsListAndZooms() {
        val activity = open("Quiet River").get()
        waitUntil("the sheet's pages") { texts().containsAll(listOf("Quiet River", "page 1")) }
        assertTrue(barsShown(activity))
        val shot = BitmapFactory.decodeFile(Screen.screenshot(activity, "song-viewer").path)
        assertEquals(PAGE_COLOUR, page().boundsInWindow.center.let { shot.getPixel(it.x.toInt(), it.y.toInt()) })
        // A swipe to the left moves to the next song of the book
        val view = activity.window.decorView
        swipe(activity, -1)
        waitUntil("the next song") { texts().containsAll(listOf("Grace Upon Grace", "page 1")) && "Quiet River" !in texts() }
        // A tap on the sheet shows it full screen, where two fingers spread apart zoom in (across: up and down scrolls the pages)
        tap("page 1")
        waitUntil("full screen") { "pitch sheet" !in texts() }
        assertFalse("the system bars hide with the top bar", barsShown(activity))
        assertEquals(0f, page().positionInWindow.x)
        val (x, y) = page().boundsInWindow.center.let { it.x to it.y }
        val fingers = Array(2) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
        val pinch = SystemClock.uptimeMillis()
        fun fingers(action: Int, apart: Float, at: Long, count: Int = 2) = view.dispatchTouchEvent(MotionEvent.obtain(pinch, pinch + at, action, count, fingers,
            Array(count) { i -> MotionEvent.PointerCoords().apply { this.x = x + (if (i == 0) -apart else apart); this.y = y; pressure = 1f; size = 1f } },
            0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0))
        val second = 1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT
        fingers(MotionEvent.ACTION_DOWN, 50f, 0, 1)
        fingers(MotionEvent.ACTION_POINTER_DOWN or second, 50f, 10)
        (1..10).forEach { fingers(MotionEvent.ACTION_MOVE, 50f + it * 10, 10 + it * 10L) }
        fingers(MotionEvent.ACTION_POINTER_UP or second, 150f, 120)
        fingers(MotionEvent.ACTION_UP, 150f, 130, 1)
        waitUntil("the page zoomed past the screen's edge") { page().positionInWindow.x < -100 }
        // The songs either side of the one on screen were fetched ahead: the one before too, though never swiped to
        assertEquals(1, app.server.pdfFetches("song-1.pdf"))
        assertEquals(1, app.server.pdfFetches("song-3.pdf"))
    }

    @Test
    fun aSongWithNoPdfShowsNA() {
        open("Lost Melody", "Topics", "Peace")
        waitUntil("N/A") { "N/A" in texts() }
    }

    @Test
    fun eachPitchChipPlaysItsOwnTone() {
        val played = mutableListOf<DataSource>()
        ShadowMediaPlayer.setMediaInfoProvider { played += it; ShadowMediaPlayer.MediaInfo(1000, 0) }
        open("Quiet River")
        // Chromatic order; the sharps and flats show one icon alike, so they are told apart by place alone
        val notes = listOf("C" to R.raw.c, null to R.raw.c_sharp, "D" to R.raw.d, null to R.raw.d_sharp, "E" to R.raw.e, "F" to R.raw.f,
            null to R.raw.f_sharp, "G" to R.raw.g, null to R.raw.g_sharp, "A" to R.raw.a, null to R.raw.a_sharp, "B" to R.raw.b)
        var sharps = 0
        for ((note, _) in notes) {
            tap("pitch sheet")
            waitUntil("the pitch sheet") { "Pitch" in texts() }
            settle() // the sheet slides in: a tap before it stands would miss its chip
            // a short tap: the tone rings on and the sheet closes
            if (note != null) tap(note, holdMillis = 100) else Screen.nodes().let { all ->
                // the icon-only chips of the sheet, the newest window, row by row
                val icons = all.filter { it.first == all.last().first && it.second.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("") }
                val (root, icon) = icons.sortedWith(compareBy({ it.second.boundsInWindow.top }, { it.second.boundsInWindow.left }))[sharps++]
                Screen.touch(root, icon, holdMillis = 100)
            }
            waitUntil("the sheet closed") { "Pitch" !in texts() }
        }
        assertEquals(5, sharps)
        val pkg = RuntimeEnvironment.getApplication().packageName
        assertEquals(notes.map { DataSource.toDataSource("android.resource://$pkg/${it.second}") }, played)
    }

    @Test
    fun leavingTheViewerPostsTheTimeViewed() {
        open("Quiet River")
        waitUntil("the pages") { "page 1" in texts() }
        Thread.sleep(1100) // the viewer counts whole seconds
        tap("Back")
        waitUntil("the view posted") { app.server.viewTimes(2).isNotEmpty() }
        val (start, end) = app.server.viewTimes(2).single()
        assertTrue("$start < $end", start.toLong() in 1 until end.toLong())
    }

    @Test
    fun theSongIsAddedToOneOfTheUsersCollections() {
        open("Morning Has Come")
        Screen.menu("More", "Add to collection")
        waitUntil("the user's collections") { "My Evening Set" in texts() }
        // Only what the user may change: not another user's public collection in the library, which holds the song
        assertFalse("Christmas Favourites" in texts())
        // The song, then each collection with its kind, owner and song count; Save waits for a change
        assertTrue(texts().containsAll(listOf("SONG", "Morning Has Come", "PRIVATE COLLECTION", "Demo User", "2 SONGS", "Create a new collection")))
        fun saveEnabled() = SemanticsProperties.Disabled !in Screen.nodes().last { it.second.config.getOrNull(SemanticsProperties.TestTag) == "Save" }.second.config
        assertFalse(saveEnabled())
        tick("My Evening Set")
        assertTrue(saveEnabled())
        click("Save")
        waitUntil("the sheet closed") { "Save" !in texts() }
        waitUntil("the save told") { "Collection updated successfully" in texts() }
        // Asked again, the sheet shows the collection ticked, so the same add can't be made twice
        Screen.menu("More", "Add to collection")
        waitUntil("the user's collections") { "My Evening Set" in texts() }
        assertEquals(ToggleableState.On, box("My Evening Set").config[SemanticsProperties.ToggleableState])
        assertFalse(saveEnabled())
        click("Close sheet")
        waitUntil("the sheet closed") { "Save" !in texts() }
        tap("Back")
        waitUntil("the book") { "back" in texts() }
        tap("back")
        waitUntil("Browse") { "Collections" in texts() }
        tap("Collections")
        waitUntil("Collections") { "My Evening Set" in texts() }
        tap("My Evening Set")
        waitUntil("the collection with the song") { texts().containsAll(listOf("Evening Prayer", "Lantern Light", "Morning Has Come")) }
        assertEquals(1, texts().count { it == "Morning Has Come" })
    }

    @Test
    fun theSongIsTakenOutOfACollectionAndARefusalIsTold() {
        open("Evening Prayer", "Books", "Evening Hymnal")
        Screen.menu("More", "Add to collection")
        waitUntil("the user's collections") { "My Evening Set" in texts() }
        tick("My Evening Set")
        click("Save")
        waitUntil("the save told") { "Collection updated successfully" in texts() }
        assertEquals(listOf(8), app.json("collections/2").asJsonObject["songs"].asJsonArray.map { it.asJsonObject["id"].asInt })
        // Put back while the collection is deleted elsewhere: the server refuses, and the viewer tells it
        Screen.menu("More", "Add to collection")
        waitUntil("the user's collections") { "My Evening Set" in texts() }
        app.read("collections/2", method = "DELETE")
        tick("My Evening Set")
        click("Save")
        waitUntil("the refusal told") { "Collection not found" in texts() }
    }

    @Test
    fun aFavouritedSongKeepsItsPage() {
        val activity = open("Quiet River").get()
        waitUntil("the sheet's pages") { "page 1" in texts() }
        tap("Favorite")
        // Its sheet moves from the cache to the saved files; swiped away and back, the page is drawn again from there
        waitUntil("the sheet saved") { java.io.File(activity.filesDir, "song-2.pdf").exists() }
        swipe(activity, -1)
        waitUntil("the next song") { texts().containsAll(listOf("Grace Upon Grace", "page 1")) && "Quiet River" !in texts() }
        swipe(activity, 1)
        waitUntil("the song again") { "Quiet River" in texts() && "Grace Upon Grace" !in texts() }
        waitUntil("its page") { "page 1" in texts() || "The file was not found at that location" in texts() }
        assertEquals(listOf("page 1"), texts().filter { it == "page 1" || it.startsWith("The file") })
    }

    @Test
    fun aSharedLinkToAMissingSongShowsTheErrorWithRetry() {
        app.signInSubscribed().pause().stop().destroy()
        // frames only as the clock moves: a spinner that never ends would keep the start from returning
        Screen.paused {
            app.start(Intent(Intent.ACTION_VIEW, Uri.parse("https://app.sheetshare.example/share/song/999")))
            waitUntil("the error with Retry") { texts().containsAll(listOf("Song not found", "Retry")) }
        }
    }
}
