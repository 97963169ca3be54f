/*
 * Drives Discover from a subscribed sign-in. It covers the lists shown, search with its chips, the
 * recent songs kept after a song is viewed, and issue reports and thumbs stored by the stub
 * server. It also covers where a lost session or a lost subscription leads. shown matches
 * substrings, and server state is read back through app.server.
 */
package org.quadenor.stanza.presentation.discover

import com.revenuecat.purchases.Purchases
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.quadenor.stanza.testing.AppRunner
import org.quadenor.stanza.testing.AppStart
import org.quadenor.stanza.testing.Screen
import org.quadenor.stanza.testing.settle
import org.quadenor.stanza.testing.waitUntil
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Discover's jobs from the app's start: its lists, search, recent songs, issue reports and the redirects. */
@RunWith(AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class DiscoverJobTest {
    private val app = AppStart()

    @After
    fun stop() = app.stop()

    /**
     * Matches any text that contains the given one, so a longer label holding a title also counts.
     */
    private fun shown(text: String) = Screen.texts().any { it.contains(text) }

    private fun atDiscover() = app.signInSubscribed().also { waitUntil("the discover lists") { shown("Harvest Home") } }

    /**
     * Taps the field first, then types into it by its label.
     */
    private fun search(query: String) {
        Screen.tap("Search Anything")
        Screen.type("Search Anything", query)
    }

    @Test
    fun discoverShowsTheFeaturedBooksCollectionsAndSongs() {
        atDiscover()
        assertTrue(shown("Songs of the Morning") && shown("Christmas Favourites") && shown("Evening Prayer"))
        waitUntil("the library's marks, with no error") {
            // The assert runs on every wait round, so the text null showing at any point fails the
            // test at once.
            assertFalse("an error for the library", "null" in Screen.texts())
            shown("Unfavorite Songs of the Morning") && shown("Unfavorite Christmas Favourites")
        }
        Screen.tap("Songs of the Morning")
        waitUntil("the book's songs") { shown("Quiet River") }
    }

    @Test
    fun searchFindsByWordsNarrowsByChipAndSaysWhenNothingMatches() {
        atDiscover()
        search("evening")
        waitUntil("the hits") { shown("Evening Hymnal") && shown("Evening Prayer") }
        Screen.tap("Books")
        waitUntil("books only") { shown("Evening Hymnal") && !shown("Evening Prayer") }
        // The field is found by the text it now holds, which is the earlier query.
        Screen.type("evening", "nothing like this")
        waitUntil("the empty result") { shown("No results for 'nothing like this' found.") }
    }

    @Test
    fun aSongJustViewedIsAmongTheRecentSongs() {
        val activity = atDiscover().get()
        Screen.tap("Evening Prayer")
        waitUntil("the song") { !shown("Harvest Home") }
        Thread.sleep(1_100) // a view is counted in whole seconds of the wall clock
        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil("discover again") { shown("Harvest Home") }
        Screen.tap("Search Anything")
        waitUntil("the recent songs") { shown("Recent Songs") && shown("Evening Prayer") }
    }

    @Test
    fun issueReportsAndThumbsReachTheServerButABlankReportDoesNot() {
        atDiscover()
        Screen.click("Thumbs up Harvest Home")
        waitUntil("the thanks") { shown("Issue reported successfully") }
        // The thumbs up must be stored as a single note against id 9.
        assertEquals(listOf("ratio-up"), app.server.issueNotes(9))
        search("lost melody")
        waitUntil("the unavailable song") { shown("Lost Melody") }
        Screen.tap("Lost Melody")
        // This is checked with no wait, right after the tap.
        assertTrue(shown("The sheet music of this song is not available yet."))
        Screen.click("Report an issue")
        settle()
        Screen.tap("Send")
        // A blank report stops at this message, and the later wait expects the server to hold only
        // the typed note.
        assertTrue(shown("Please enter a report value"))
        Screen.type("What is wrong?", "The sheet is missing")
        Screen.tap("Send")
        waitUntil("the report") { app.server.issueNotes(10) == listOf("The sheet is missing") }
    }

    @Test
    fun aLostSessionLeadsToSignUpALostSubscriptionToThePaywall() {
        val home = atDiscover()
        // The user's tokens are expired on the server before the app starts again.
        app.server.expireTokens("demo@example.com", true)
        home.pause().stop().destroy()
        val expired = app.start()
        waitUntil("sign-up") { shown("Create Account") }
        expired.pause().stop().destroy()
        Purchases.paid = false // the store's subscription is gone as well
        // A fresh sign-in as another user with no paid subscription must land on the paywall, and
        // that activity is then torn down too.
        app.signIn("other@example.com").also { waitUntil("the paywall") { shown("Restore Purchase") } }.pause().stop().destroy()
        app.start()
        // The next start must show the paywall and not My Library.
        waitUntil("the paywall from discover") { shown("Restore Purchase") && !shown("My Library") }
    }
}
