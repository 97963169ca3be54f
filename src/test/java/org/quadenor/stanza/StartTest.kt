package org.quadenor.stanza

import android.content.Intent
import android.net.Uri
import com.revenuecat.purchases.Purchases
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.quadenor.stanza.testing.AppRunner
import org.quadenor.stanza.testing.Screen
import org.quadenor.stanza.testing.online
import org.quadenor.stanza.testing.waitUntil
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.android.controller.ActivityController
import stubserver.StubServer

/**
 * The start (README): the replacement server, then the app as Android starts it (StanzaApp, then
 * MainActivity); prints the texts on the screen and saves target/start.png. Then the shell's jobs.
 */
@RunWith(AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class StartTest {
    private val server = StubServer.start(Integer.getInteger("stanza.port", 0))
        .also { System.setProperty("stanza.server", "http://127.0.0.1:${it.port()}/") }

    @After
    fun stop() {
        Purchases.paid = false
        server.stop()
        io.sentry.Sentry.close()
    }

    private fun start(intent: Intent? = null): ActivityController<MainActivity> {
        online(RuntimeEnvironment.getApplication())
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup()
    }

    /** Signs the subscribed demo user in through the sign-up and sign-in screens. */
    private fun signIn(): ActivityController<MainActivity> {
        server.subscribe("demo@example.com")
        Purchases.paid = true
        val app = start()
        waitUntil("the sign-up screen") { "Create Account" in Screen.texts() }
        Screen.tap("Log In")
        Screen.type("Email", "demo@example.com")
        Screen.type("Password", "password123")
        Screen.tap("Log In")
        waitUntil("the home bar") { "My Library" in Screen.texts() }
        return app
    }

    @Test
    fun nobodySignedInStartsAtSignUp() {
        val activity = start().get()
        waitUntil("the sign-up screen") { "Create Account" in Screen.texts() }
        println("Screen texts: " + Screen.texts())
        println("Screenshot: " + Screen.screenshot(activity, "start").absolutePath)
    }

    @Test
    fun aCachedUserStartsAtHomeAndTheBarMovesBetweenItsScreens() {
        signIn().pause().stop().destroy()
        start()
        waitUntil("Discover with the home bar") { "Search Anything" in Screen.texts() && "My Library" in Screen.texts() }
        Screen.tap("Browse")
        waitUntil("Browse") { "Topics" in Screen.texts() }
        Screen.tap("My Library")
        waitUntil("My Library") { "sort" in Screen.texts() && "Topics" !in Screen.texts() }
        Screen.tap("Discover")
        waitUntil("Discover") { "Search Anything" in Screen.texts() && "sort" !in Screen.texts() }
    }

    @Test
    fun aSharedSongLinkOpensTheSong() {
        signIn().pause().stop().destroy()
        start(Intent(Intent.ACTION_VIEW, Uri.parse("https://app.sheetshare.example/share/song/1")))
        waitUntil("the shared song") { Screen.texts().any { "Morning Has Come" in it } }
    }
}
