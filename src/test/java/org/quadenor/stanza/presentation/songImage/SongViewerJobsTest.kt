package org.quadenor.stanza.presentation.songImage

import android.os.SystemClock
import android.view.MotionEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.quadenor.stanza.R
import org.quadenor.stanza.testing.AppRunner
import org.quadenor.stanza.testing.AppStart
import org.quadenor.stanza.testing.Screen
import org.quadenor.stanza.testing.Screen.click
import org.quadenor.stanza.testing.Screen.tap
import org.quadenor.stanza.testing.Screen.texts
import org.quadenor.stanza.testing.settle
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

    @Test
    fun aSongOpensOnItsPagesAndSwipesToTheNextOfItsList() {
        val activity = open("Quiet River").get()
        waitUntil("the sheet's pages") { texts().containsAll(listOf("Quiet River", "page 1")) }
        Screen.screenshot(activity, "song-viewer")
        // A swipe to the left moves to the next song of the book
        val view = activity.window.decorView
        val start = SystemClock.uptimeMillis()
        fun touch(action: Int, x: Float, at: Long) = view.dispatchTouchEvent(MotionEvent.obtain(start, start + at, action, x, 500f, 0))
        touch(MotionEvent.ACTION_DOWN, 380f, 0)
        (1..10).forEach { touch(MotionEvent.ACTION_MOVE, 380f - it * 35, it * 10L) }
        touch(MotionEvent.ACTION_UP, 30f, 110)
        waitUntil("the next song") { texts().containsAll(listOf("Grace Upon Grace", "page 1")) && "Quiet River" !in texts() }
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
        val notes = listOf("A" to R.raw.a, "B" to R.raw.b, "C" to R.raw.c, "D" to R.raw.d, "E" to R.raw.e, "F" to R.raw.f, "G" to R.raw.g)
        for ((note, _) in notes) {
            tap("pitch sheet")
            waitUntil("the pitch sheet") { "Pitch" in texts() }
            settle() // the sheet slides in: a tap before it stands would miss its chip
            tap(note, holdMillis = 100) // a short tap: the tone rings on and the sheet closes
            waitUntil("the sheet closed") { "Pitch" !in texts() }
        }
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
        Screen.clickBefore("My Evening Set")
        click("Save")
        waitUntil("the sheet closed") { "Save" !in texts() }
        tap("Back")
        waitUntil("the book") { "back" in texts() }
        tap("back")
        waitUntil("Browse") { "Collections" in texts() }
        tap("Collections")
        waitUntil("Collections") { "My Evening Set" in texts() }
        tap("My Evening Set")
        waitUntil("the collection with the song") { texts().containsAll(listOf("Evening Prayer", "Lantern Light", "Morning Has Come")) }
    }
}
