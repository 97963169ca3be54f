/*
 * Runs the app through AppRunner against a stub server seeded from a rebuilt seed file, then
 * drives Browse by taps, scrolls and typing, and waits on the screen's texts. Each test starts
 * from a subscribed sign-in on Browse. Two tests destroy the activity and call app.start() to see
 * what Browse keeps. The server's monitor is held at points to keep its answers back while a
 * spinner is checked. app is built from seed, so seed must stay declared above it, because Kotlin
 * initialises properties in order.
 */
package org.quadenor.stanza.presentation.browse

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.google.gson.JsonParser
import java.io.File
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.quadenor.stanza.testing.AppRunner
import org.quadenor.stanza.testing.AppStart
import org.quadenor.stanza.testing.Screen
import org.quadenor.stanza.testing.settle
import org.quadenor.stanza.testing.waitUntil
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Browse's jobs from the app's start: its tabs, paging, search, sort (kept), the last tab kept, and favorites. */
@RunWith(AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class BrowseJobTest {
    /** The seed with 48 more songs, so that the songs tab has a second page of 50. */
    private val seed = File.createTempFile("seed", ".json").apply {
        deleteOnExit()
        val json = JsonParser.parseString(File("stubs/stubserver/seed.json").readText()).asJsonObject
        val songs = json.getAsJsonArray("songs")
        // The second song is copied as the template for the new ones, with its books property
        // removed so the copies carry no books list.
        val model = songs[1].asJsonObject.deepCopy().apply { remove("books") }
        (13..60).forEach { id -> songs.add(model.deepCopy().apply { addProperty("id", id); addProperty("title", "Psalm $id") }) }
        writeText(json.toString())
    }.toPath()
    private val app = AppStart(seed)

    @After
    fun stop() = app.stop()

    /**
     * This is an exact match, so a longer label that merely holds the text does not count.
     */
    private fun shown(text: String) = Screen.texts().any { it == text }

    /** Whether a spinner labelled "loading" is in the window, not on a tab composed beside the one shown. */
    private fun loadingInView() = Screen.idle().let {
        Screen.nodes().any { (root, node) ->
            node.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("loading") == true &&
                node.boundsInWindow.left >= 0f && node.boundsInWindow.right <= root.width
        }
    }

    private fun atBrowse() = app.signInSubscribed().also {
        Screen.tap("Browse")
        waitUntil("the songs tab") { shown("Lost Melody") } // the newest first
    }

    /** Titles among [titles] in the order the screen shows them. */
    private fun order(vararg titles: String) = Screen.texts().filter { it in titles }.distinct()

    @Test
    fun eachTabListsTheServersItemsTheSongsPageOnAndTheChosenTabComesBack() {
        val home = atBrowse()
        // A very large scroll reaches the end of the first page, so the list asks for its next
        // one.
        Screen.scroll("Lost Melody", 1e5f)
        // The scroll is repeated on every wait round, since the new page's rows arrive below the
        // ones already scrolled past.
        waitUntil("the second page of songs") { Screen.scroll("Psalm", 1e5f); shown("Psalm 60") }
        Screen.tap("Books")
        waitUntil("the books tab") { shown("Evening Hymnal") && shown("Songs of the Morning") }
        Screen.tap("Topics")
        waitUntil("the topics tab") { shown("Peace") }
        Screen.tap("Authors")
        waitUntil("the authors tab") { shown("Baker") && shown("Fairweather") }
        Screen.tap("Collections")
        waitUntil("the collections tab") { shown("Christmas Favourites") }
        // The server holds its answers while the search and the tab load; frames only as the clock
        // moves, which the progress bars would otherwise push past the calls' time-out.
        Screen.paused {
            Screen.tap("search")
            waitUntil("the search field") { Screen.texts().any { it.startsWith("Search browse") } }
            // The server's monitor is held only until the spinner is seen; leaving the block lets
            // the held answer through.
            synchronized(app.server) {
                Screen.type("Search browse", "Christmas") // the collections' search, as the tab is
                waitUntil("the search under way") { "loading indicator" in Screen.texts() }
            }
            waitUntil("the search's hit") { shown("Christmas Favourites") && "loading indicator" !in Screen.texts() }
            // The activity is paused, stopped and destroyed inside the paused block, so the next
            // start has no live activity.
            home.pause().stop().destroy()
        }
        app.start()
        waitUntil("home") { "Browse" in Screen.texts() }
        Screen.paused {
            synchronized(app.server) {
                Screen.tap("Browse")
                waitUntil("Browse in place of Discover") { "Topics" in Screen.texts() && "Featured" !in Screen.texts() }
                settle() // the tab used last comes back
                // loadingInView rules out a spinner on a tab composed off-screen, so this shows
                // the collections tab itself is loading.
                waitUntil("the collections tab loading") { loadingInView() }
            }
        }
        waitUntil("the collections tab again") { shown("Christmas Favourites") }
    }

    @Test
    fun eachSortOrderReordersTheSongsAndTheBooksAndIsKeptForTheNextStart() {
        val home = atBrowse()
        val songs = { order("Winter Star", "Quiet River", "Lost Melody") }
        val books = { order("Evening Hymnal", "Songs of the Morning") }
        Screen.tap("sort")
        Screen.click("Name Z-A")
        // Lost Melody is left out of the expected list, so the wait also needs it gone from the
        // screen after the reordering.
        waitUntil("songs by name, Z first") { songs() == listOf("Winter Star", "Quiet River") }
        Screen.tap("Books")
        // The books tab still opens newest first, so a sort chosen on the songs tab does not carry
        // over to it.
        waitUntil("the books tab, the newest first") { books() == listOf("Evening Hymnal", "Songs of the Morning") }
        Screen.tap("sort")
        Screen.click("Name Z-A")
        waitUntil("books by name, Z first") { books() == listOf("Songs of the Morning", "Evening Hymnal") }
        home.pause().stop().destroy()
        app.start()
        waitUntil("home") { "Browse" in Screen.texts() }
        Screen.tap("Browse")
        waitUntil("the books still by name, Z first") { books() == listOf("Songs of the Morning", "Evening Hymnal") }
        Screen.tap("Songs")
        waitUntil("the songs still by name, Z first") { songs() == listOf("Winter Star", "Quiet River") }
    }

    @Test
    fun favoritesSetInBrowseReachMyLibraryAndTheServer() {
        atBrowse()
        // Asks the stub server for the ids the user has saved of the given kind.
        val library = { kind: String -> app.server.library("demo@example.com", kind) }
        Screen.scroll("Lost Melody", 500f) // the ninth song, wholly in view
        // Tapping the row's end toggles the song's favourite; the server check below expects id 2
        // among the songs.
        Screen.tapEndOf("Quiet River")
        Screen.tap("Books")
        waitUntil("the books tab") { shown("Favorite Evening Hymnal") }
        Screen.click("Favorite Evening Hymnal")
        Screen.tap("Collections")
        waitUntil("the collections tab") { shown("Unfavorite Christmas Favourites") }
        Screen.click("Unfavorite Christmas Favourites")
        waitUntil("the server's library") {
            // Id 2 must be saved as a song and as a book, and collection 1 must no longer be
            // saved.
            2 in library("songs") && 2 in library("books") && 1 !in library("collections")
        }
        Screen.tap("My Library")
        waitUntil("the song in My Library") { shown("Quiet River") }
        Screen.tap("Books")
        waitUntil("the book in My Library") { shown("Evening Hymnal") }
        Screen.tap("Collections")
        waitUntil("the collection gone from My Library") { shown("My Evening Set") && !shown("Christmas Favourites") }
        Screen.tap("Browse")
        Screen.tap("Songs")
        // dropWhile skips ahead to Quiet River, and the first later label ending in avorite song
        // is its toggle, which must read Unfavorite song.
        waitUntil("the song marked") { Screen.texts().dropWhile { it != "Quiet River" }.firstOrNull { it.endsWith("avorite song") } == "Unfavorite song" }
        Screen.scroll("Quiet River", 500f)
        Screen.tapEndOf("Quiet River")
        waitUntil("the song off the server's library") { 2 !in library("songs") }
        Screen.tap("My Library")
        Screen.tap("Songs")
        waitUntil("the song gone from My Library") { shown("Morning Has Come") && !shown("Quiet River") }
    }
}
