/*
 * Starts the whole app under Robolectric with native graphics at a fixed 411×891 dp screen and
 * drives it through the AppStart and Screen helpers. One test captures the sign-up start screen's
 * texts and a screenshot. One restarts with a signed-in user and taps through the bottom bar. One
 * opens a song from a view intent. The @After hook stops the app after each test.
 */
package org.quadenor.stanza

import android.content.Intent
import android.net.Uri
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.quadenor.stanza.testing.AppRunner
import org.quadenor.stanza.testing.AppStart
import org.quadenor.stanza.testing.Screen
import org.quadenor.stanza.testing.waitUntil
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start (README): the replacement server, then the app as Android starts it (StanzaApp, then
 * MainActivity); prints the texts on the screen and saves target/start.png. Then the shell's jobs.
 */
@RunWith(AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class StartTest {
    /**
     * JUnit creates a new instance per test, so each test gets its own AppStart.
     */
    private val app = AppStart()

    @After
    fun stop() = app.stop()

    @Test
    fun nobodySignedInStartsAtSignUp() {
        val activity = app.atSignUp().get()
        println("Screen texts: " + Screen.texts())
        println("Screenshot: " + Screen.screenshot(activity, "start").absolutePath)
    }

    @Test
    fun aCachedUserStartsAtHomeAndTheBarMovesBetweenItsScreens() {
        // Signs in, then takes the activity through pause, stop and destroy, so the following
        // start begins from a fresh activity.
        app.signInSubscribed().pause().stop().destroy()
        app.start()
        waitUntil("Discover with the home bar") { "Search Anything" in Screen.texts() && "My Library" in Screen.texts() }
        Screen.tap("Browse")
        waitUntil("Browse") { "Topics" in Screen.texts() }
        Screen.tap("My Library")
        // Also requires "Topics" to be gone, so leftover Browse text cannot satisfy the wait.
        waitUntil("My Library") { "sort" in Screen.texts() && "Topics" !in Screen.texts() }
        Screen.tap("Discover")
        // The check that "sort" is gone plays the same role when leaving My Library.
        waitUntil("Discover") { "Search Anything" in Screen.texts() && "sort" !in Screen.texts() }
    }

    @Test
    fun aSharedSongLinkOpensTheSong() {
        app.signInSubscribed().pause().stop().destroy()
        // A view intent with a song share URL stands in for launching from a shared link.
        app.start(Intent(Intent.ACTION_VIEW, Uri.parse("https://app.sheetshare.example/share/song/1")))
        waitUntil("the shared song") { Screen.texts().any { "Morning Has Come" in it } }
    }
}
