/*
 * Drives the collection screens of a signed-in subscriber and reads the results back from the test
 * server through app.json. A test passes only when a change was actually sent, not merely shown.
 * menu opens the overflow and picks an entry. buttonsAfter finds the clickable nodes to the right
 * of a row's label, and swipe drags between two of them or taps one; the edit screen uses this to
 * reorder rows and delete them. Collection 2 is the seeded "My Evening Set".
 */
package org.quadenor.stanza.presentation.songList

import android.view.View
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.quadenor.stanza.testing.AppRunner
import org.quadenor.stanza.testing.AppStart
import org.quadenor.stanza.testing.Screen
import org.quadenor.stanza.testing.json
import org.quadenor.stanza.testing.openCollection
import org.quadenor.stanza.testing.settle
import org.quadenor.stanza.testing.waitUntil
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** C2–C4 from the start: the owner's collection menu adds songs, edits and sets up "My Evening Set"; another's offers none. */
@RunWith(AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class CollectionJobsTest {
    /**
     * JUnit 4 makes a new instance for each test, so each test gets its own app.
     */
    private val app = AppStart()

    @After fun stop() = app.stop()

    /**
     * The entry's text must appear before it is clicked, because the menu opens only after the
     * tap.
     */
    private fun menu(entry: String) {
        Screen.tap("More options")
        waitUntil("the menu") { entry in Screen.texts() }
        Screen.click(entry)
    }

    /**
     * Titles come back in the server's stored order, so assertions check the order as well as
     * which songs are present.
     */
    private fun songsOnServer(id: Int) = app.json("collections/$id").asJsonObject["songs"].asJsonArray.map { it.asJsonObject["title"].asString }

    /** The buttons at the end of [text]'s row, left to right, in the window that shows it. */
    private fun buttonsAfter(text: String): Pair<View, List<Offset>> {
        // Idles first so that the bounds read below reflect the latest layout.
        Screen.idle()
        val nodes = Screen.nodes()
        // Takes the last node whose text includes the label, together with the root view that
        // holds it.
        val (root, label) = nodes.last { it.second.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }
        val line = label.boundsInWindow
        // Keeps the clickable nodes in the same window that lie right of the label and overlap its
        // line vertically. It returns their centres from left to right. On the edit screen the
        // first of these deletes the row and the last is the drag handle.
        return root to nodes.filter { it.first == root && SemanticsActions.OnClick in it.second.config }.map { it.second.boundsInWindow }
            .filter { it.left >= line.right && it.top < line.bottom && it.bottom > line.top }.sortedBy { it.left }.map { it.center }
    }

    /** Drags on [root] from [from] to [to] (a touch where they are the same) and lets the app settle. */
    private fun swipe(root: View, from: Offset, to: Offset = from) {
        Screen.drag(root, from, to)
        // Settling after each gesture lets the list finish moving before the next bounds are read.
        settle()
    }

    private fun toAddSongs() {
        app.signInSubscribed()
        openCollection("My Evening Set", "More options")
        menu("Add songs")
        waitUntil("the add-songs screen") { "Search..." in Screen.texts() }
    }

    @Test
    fun aSongFoundBySearchIsAdded() {
        toAddSongs()
        // The search field is found by the text it currently shows, so each later step names the
        // previous query.
        Screen.type("Search...", "quiet")
        waitUntil("the song found") { "Quiet River" in Screen.texts() }
        Screen.type("quiet", "zzz")
        waitUntil("no songs, the search's message") { "No results for zzz" in Screen.texts() && "Quiet River" !in Screen.texts() }
        Screen.type("zzz", "quiet")
        waitUntil("the song found again") { "Quiet River" in Screen.texts() }
        settle()
        // Selects the found song, then confirms with Add Songs; the server should then list it
        // after the collection's two existing songs.
        Screen.tapEndOf("Quiet River")
        settle()
        Screen.tapEndOf("Add Songs")
        waitUntil("the song list again") { "Selected Songs" !in Screen.texts() }
        assertEquals(listOf("Evening Prayer", "Lantern Light", "Quiet River"), songsOnServer(2))
    }

    @Test
    fun clearingTheSearchShowsEachSongOnce() {
        toAddSongs()
        Screen.type("Search...", "zzz")
        waitUntil("no results") { "No results for zzz" in Screen.texts() }
        Screen.type("zzz", "")
        // The collection's songs stay ticked and are not listed again, unticked, among the discover songs that hold them too
        waitUntil("the songs again") { Screen.texts().let { "No results for zzz" !in it && "Harvest Home" in it } }
        // The texts after the "Songs" heading form the discover list. The collection's own songs
        // must be absent from it, while Harvest Home, which is not in the collection, must be
        // present.
        val unticked = Screen.texts().dropWhile { it != "Songs" }
        assertEquals(listOf(false, false, true), listOf("Evening Prayer", "Lantern Light", "Harvest Home").map { it in unticked })
    }

    @Test
    fun songsAreReorderedADeleteUndoneAnotherSavedAndTheServerHoldsTheOrder() {
        app.signInSubscribed()
        // Posts a new private collection holding songs 1, 2 and 3, so that reordering leaves the
        // seeded collections alone; its id is read from the response.
        val id = app.json("collections", """{"title":"Three Songs","visibility":"private","cover":"","songs":[1,2,3]}""").asJsonObject["id"].asInt
        openCollection("Three Songs", "More options")
        menu("Edit collection")
        waitUntil("the edit screen") { "THREE SONGS" in Screen.texts() && "Grace Upon Grace" in Screen.texts() }
        settle()
        val (root, handles) = buttonsAfter("Grace Upon Grace")
        // Dragging Grace Upon Grace's handle onto Morning Has Come's handle moves it up one place.
        swipe(root, handles.last(), buttonsAfter("Morning Has Come").second.last()) // Grace Upon Grace, Morning Has Come, Quiet River
        // A tap on the row's first button deletes it, which offers Undo.
        swipe(root, buttonsAfter("Morning Has Come").second.first())
        waitUntil("the undo offer") { "'Morning Has Come' was removed." in Screen.texts() }
        Screen.click("Undo")
        waitUntil("the song back") { "Morning Has Come" in Screen.texts() }
        // This delete is kept, so Save sends the remaining two songs in their new order.
        swipe(root, buttonsAfter("Quiet River").second.first())
        Screen.click("Save")
        waitUntil("the song list again") { "THREE SONGS" !in Screen.texts() }
        assertEquals(listOf("Grace Upon Grace", "Morning Has Come"), songsOnServer(id))
    }

    @Test
    fun theCollectionIsRenamedMadePublicGivenANewCoverAndDeleted() {
        app.signInSubscribed()
        openCollection("My Evening Set", "More options")
        menu("Collection settings")
        waitUntil("the settings") { "Collection Name My Evening Set" in Screen.texts() }
        // A single space counts as a blank name: Save must leave the server's title unchanged.
        Screen.type("Collection Name", " ")
        settle()
        Screen.click("Save")
        settle()
        assertEquals("a blank name is not saved", "My Evening Set", app.json("collections/2").asJsonObject["title"].asString)
        Screen.type("Collection Name", "Night Songs")
        // Only after all three changes does Save send them together, as title, visibility and
        // cover.
        Screen.click("Public Collection")
        Screen.click("Change Cover")
        waitUntil("the cover creator") { "Save Cover" in Screen.texts() }
        Screen.click("Save Cover")
        waitUntil("the new cover") { "new cover" in Screen.texts() }
        Screen.click("Save")
        waitUntil("the song list again") { "Collection Name" !in Screen.texts() && "save all" in Screen.texts() }
        val saved = app.json("collections/2").asJsonObject
        assertEquals(listOf("Night Songs", "public"), listOf(saved["title"].asString, saved["visibility"].asString))
        assertEquals(true, saved["cover"].asString.startsWith("cover-")) // uploaded, in place of the seed's

        menu("Collection settings")
        waitUntil("the settings") { "Collection Name Night Songs" in Screen.texts() }
        Screen.tap("delete collection")
        waitUntil("the confirmation") { "Delete Collection?" in Screen.texts() }
        // After deletion the app returns to My Library, and the server's list must no longer
        // contain id 2.
        Screen.click("Delete")
        waitUntil("My Library") { "Collections" in Screen.texts() && "Collection Name" !in Screen.texts() }
        assertEquals(false, app.json("collections").asJsonArray.any { it.asJsonObject["id"].asInt == 2 })
    }

    @Test
    fun anotherOwnersCollectionOffersNoneOfThese() {
        app.signInSubscribed()
        openCollection("Christmas Favourites", "Winter Star")
        settle()
        // The owner's overflow menu is missing altogether, so none of the entries above can be
        // reached.
        assertEquals(false, "More options" in Screen.texts())
    }
}
