/*
 * Signs in a subscribed user and checks My Library's three tabs against the saved items the stub
 * server holds, first online and then with the network gone. eachTabShowsItsItems waits for the
 * songs, then walks the Books and Collections tabs, and two tests reuse it. The first test runs
 * its sort and search steps inside Screen.paused and moves on only through waitUntil.
 */
package org.quadenor.stanza.presentation.myLibrary

import android.net.ConnectivityManager
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.quadenor.stanza.testing.AppRunner
import org.quadenor.stanza.testing.AppStart
import org.quadenor.stanza.testing.Screen
import org.quadenor.stanza.testing.Screen.click
import org.quadenor.stanza.testing.Screen.tap
import org.quadenor.stanza.testing.Screen.texts
import org.quadenor.stanza.testing.Screen.type
import org.quadenor.stanza.testing.waitUntil
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities

/** My Library (M14) from the start: the demo user's saved songs, books and collections, online and offline. */
@RunWith(AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class MyLibraryJobsTest {
    private val app = AppStart()
    /**
     * These are the demo user's two saved songs; the sort checks compare their order.
     */
    private val songs = listOf("Morning Has Come", "Grace Upon Grace")

    @After
    fun stop() = app.stop()

    /** Each tab in turn shows its saved items. */
    private fun eachTabShowsItsItems() {
        waitUntil("the saved songs") { texts().containsAll(songs) }
        tap("Books")
        waitUntil("the saved book") { "Songs of the Morning" in texts() }
        tap("Collections")
        waitUntil("the saved collection") { "Christmas Favourites" in texts() }
    }

    @Test
    fun eachTabListsItsItemsAndSearchAndSortWorkInside() {
        app.signInSubscribed()
        tap("My Library")
        waitUntil("the saved songs") { texts().containsAll(songs) }
        Screen.paused {
            // Each pair is a sort and the song expected first under it.
            for ((sort, first) in listOf("Name Z-A" to "Morning Has Come", "Name A-Z" to "Grace Upon Grace")) {
                Screen.menu("sort", "Sort")
                waitUntil("the sort sheet") { sort in texts() }
                click(sort)
                // The wait is met once the sort's label is gone and the first of the two songs on
                // screen is the expected one.
                waitUntil(sort) { texts().let { sort !in it && it.indexOf(first) == it.indexOfFirst { t -> t in songs } } }
            }
            tap("search")
            // the app focuses the field 200 ms after it opens, and then sends again the query it had: type after that
            waitUntil("the search field focused") {
                "Search Songs" in texts() && Screen.nodes().any { it.second.config.getOrNull(SemanticsProperties.Focused) == true }
            }
            type("Search Songs", "grace")
            waitUntil("the match alone") { texts().let { "Grace Upon Grace" in it && "Morning Has Come" !in it } }
            // The field is found by the query it now shows.
            type("grace", "zzz")
            waitUntil("no match") { "No results found for \"zzz\"" in texts() }
            // Back closes the search and must bring both songs back.
            tap("Back")
            waitUntil("the search closed") { texts().containsAll(songs) }
            eachTabShowsItsItems()
        }
    }

    @Test
    fun aRemovedSongComesBackWithUndo() {
        app.signInSubscribed()
        tap("My Library")
        waitUntil("the saved songs") { texts().containsAll(songs) }
        Screen.tapEndOf("Grace Upon Grace")
        // The song must be gone and the removal message shown before Undo is tapped.
        waitUntil("the removal") { texts().let { "Grace Upon Grace" !in it && "\"Grace Upon Grace\" removed from My Library" in it } }
        tap("Undo")
        waitUntil("the song back") { texts().containsAll(songs) }
    }

    @Test
    fun offlineTheTabsShowTheSavedItems() {
        app.signInSubscribed()
        tap("My Library")
        eachTabShowsItsItems()
        // Opened again with no network: the items come from the database
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        // Empty capabilities carry no transport, so the active network looks unusable to the app.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance())
        // Leaving for Browse and coming back opens My Library again under the new network state.
        tap("Browse")
        tap("My Library")
        eachTabShowsItsItems()
    }
}
