/*
 * Drives the app's sign-in paths end to end and judges each by what the screen shows, chiefly the
 * "$2.99" paywall text. Most tests go through the UI alone. One also registers a user directly
 * over HTTP at the test server's /users on the loopback port, then reads the mailed codes back
 * with codeFor so it can type them. Every test starts from a fresh AppStart, and the @After stop()
 * shuts the app down.
 */
package org.quadenor.stanza.presentation.signIn

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.quadenor.stanza.testing.AppRunner
import org.quadenor.stanza.testing.AppStart
import org.quadenor.stanza.testing.Screen
import org.quadenor.stanza.testing.waitUntil
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The sign-in screen's jobs, from the app's start against the replacement server. */
@RunWith(AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class SignInScreenTest {
    /**
     * JUnit 4 makes a new instance for each test method, so no app state carries from one test to
     * the next.
     */
    private val app = AppStart()

    /**
     * Runs after every test, whether it passed or failed.
     */
    @After
    fun stop() = app.stop()

    /**
     * The dollar sign is escaped so Kotlin takes "$2.99" as literal text rather than a string
     * template; the paywall is recognised by this price alone.
     */
    private fun paywall() = waitUntil("the paywall") { "\$2.99" in Screen.texts() }

    @Test
    fun anUnsubscribedUserSignsInOntoThePaywall() {
        app.signIn()
        paywall()
    }

    @Test
    fun aSubscribedUserSignsInStraightHome() {
        // This test makes no assertion of its own; whatever checks it makes are those inside
        // signInSubscribed.
        app.signInSubscribed("other@example.com")
    }

    @Test
    fun aWrongPasswordShowsItsError() {
        app.signIn(password = "wrongpass1")
        waitUntil("the error") { "Incorrect email or password" in Screen.texts() }
    }

    @Test
    fun anUnverifiedUserIsMailedANewCodeThatVerifiesTheAccount() {
        // Registers the user straight on the server, bypassing the sign-up screen, so the account
        // exists but is unverified.
        val body = """{"name":"Una","email":"una@example.com","password":"secret123"}""".toRequestBody("application/json".toMediaType())
        // The response is closed unread; only the server-side effect matters.
        OkHttpClient().newCall(Request.Builder().url("http://127.0.0.1:${app.server.port()}/users").post(body).build()).execute().close()
        // The code sent at registration, kept so the test can show that signing in mails a
        // different one.
        val first = app.server.codeFor("una@example.com")
        app.signIn("una@example.com", "secret123")
        waitUntil("the verify dialog") { "Please verify your email" in Screen.texts() }
        assertNotEquals(first, app.server.codeFor("una@example.com"))
        // codeFor is read again rather than reusing first, because first is now stale.
        Screen.type("Verification code", app.server.codeFor("una@example.com"))
        Screen.tap("Verify")
        paywall()
    }

    @Test
    fun googleSignsInTheStandInAccount() {
        app.atSignIn()
        Screen.tap("Sign In with Google")
        paywall()
    }

    @Test
    fun theMailedResetCodeSetsANewPasswordThatSignsIn() {
        app.atSignIn()
        Screen.tap("Forgot Password")
        Screen.type("Forgot Password Email", "demo@example.com")
        Screen.click("Request Code")
        waitUntil("the reset sheet") { "Reset Code" in Screen.texts() }
        Screen.type("Reset Code", "123")
        Screen.type("New Password", "short")
        Screen.click("Save New Password")
        waitUntil("the sheet's checks") {
            "Verification code must be 6 characters long" in Screen.texts() && "Password is must be 8 or more characters." in Screen.texts()
        }
        val code = app.server.codeFor("demo@example.com")
        // Chooses whichever of 000000 or 111111 differs from the real code. That way the
        // six-character check passes and only the server can refuse it.
        Screen.type("Reset Code", if (code == "000000") "111111" else "000000")
        Screen.type("New Password", "brandnew123")
        Screen.click("Save New Password")
        waitUntil("the wrong code's error") { "Invalid reset code" in Screen.texts() }
        // Only the code changes here; the new password typed before is still in its field.
        Screen.type("Reset Code", code)
        Screen.click("Save New Password")
        paywall()
    }
}
