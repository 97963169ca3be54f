package org.quadenor.stanza.testing

import android.content.Intent
import java.nio.file.Path
import java.nio.file.Paths
import com.revenuecat.purchases.Purchases
import org.quadenor.stanza.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import stubserver.StubServer

/** The README's start: the replacement server, then the app as Android starts it (StanzaApp, then MainActivity). */
class AppStart(seed: Path = Paths.get("stubs/stubserver/seed.json")) {
    val server: StubServer = StubServer.start(Integer.getInteger("stanza.port", 0), seed)
        .also { System.setProperty("stanza.server", "http://127.0.0.1:${it.port()}/") }

    private val started = mutableListOf<ActivityController<MainActivity>>()

    fun start(intent: Intent? = null): ActivityController<MainActivity> {
        online(RuntimeEnvironment.getApplication())
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { started += it }
    }

    /** Starts with nobody signed in, at the sign-up screen. */
    fun atSignUp() = start().also { waitUntil("the sign-up screen") { "Create Account" in Screen.texts() } }

    /** From the start to the sign-in screen. */
    fun atSignIn() = atSignUp().also { Screen.tap("Log In") }

    /** Signs [email] in from the start through the sign-up and sign-in screens. */
    fun signIn(email: String = "demo@example.com", password: String = "password123") = atSignIn().also {
        Screen.type("Email", email)
        Screen.type("Password", password)
        Screen.tap("Log In")
    }

    /** Signs the demo user in, subscribed by test code, onto the home bar. */
    fun signInSubscribed(email: String = "demo@example.com") = run {
        server.subscribe(email)
        Purchases.paid = true
        signIn(email).also { waitUntil("the home bar") { "My Library" in Screen.texts() } }
    }

    /**
     * Closes the app, then lets the frame it still waits for come: Compose's main-thread dispatcher outlives the app
     * on this host, and a frame left pending when the host drops the main looper's messages leaves it waiting for
     * that frame for good, so the next app would never recompose.
     */
    fun stop() {
        started.filterNot { it.get().isDestroyed }.forEach { it.pause().stop().destroy() }
        ShadowChoreographer.setPaused(false)
        settle()
        Purchases.paid = false
        server.stop()
        io.sentry.Sentry.close()
    }
}
