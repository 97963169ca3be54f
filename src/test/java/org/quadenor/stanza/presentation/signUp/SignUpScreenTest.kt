/*
 * Exercises sign-up from the app's start: creating an account, the verification sheet, resending a
 * code, the form's refusals, and the server switch reached by a long press on the title. fill
 * types a name, email and password and taps Create Account. verify then reads the newest code for
 * that address from the test server and submits it until the paywall price shows. Tests check the
 * server as well as the screen, for example that no code exists for an address that was refused.
 */
package org.quadenor.stanza.presentation.signUp

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.quadenor.stanza.testing.AppRunner
import org.quadenor.stanza.testing.AppStart
import org.quadenor.stanza.testing.Screen
import org.quadenor.stanza.testing.waitUntil
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The sign-up screen's jobs, from the app's start against the replacement server. */
@RunWith(AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class SignUpScreenTest {
    private val app = AppStart()

    @After
    fun stop() = app.stop()

    @Test
    fun theServerSwitchStoresItsChoiceAndClosesTheApp() {
        // The activity is kept so that its isFinishing flag can show that the switch closed the
        // app.
        val activity = app.atSignUp().get()
        Screen.longPress("Stanza")
        Screen.tap("Change Server")
        waitUntil("the app to close") { activity.isFinishing }
        // Started again, the app reads the stored choice: the switch now offers the way back
        app.atSignUp()
        Screen.longPress("Stanza")
        // A substring match, because the offer sits inside a longer line of text.
        waitUntil("the production server offered") { Screen.texts().any { "change to the production server" in it } }
    }

    private fun fill(email: String) {
        Screen.type("Name (First & Last)", "Nora New")
        Screen.type("Email", email)
        Screen.type("Password", "secret123")
        Screen.tap("Create Account")
    }

    /** From the code sheet, the mailed code onto the paywall. */
    private fun verify(email: String) {
        waitUntil("the code sheet") { "Please verify your email" in Screen.texts() }
        // codeFor gives the server's current code for the address, so this also works after a
        // resend has replaced the first one.
        Screen.type("Verification Code", app.server.codeFor(email))
        Screen.click("Submit")
        waitUntil("the paywall") { "\$2.99" in Screen.texts() }
    }

    @Test
    fun anAccountIsCreatedAndOnlyItsMailedCodeVerifiesItOntoThePaywallAndSoIsASecondWithAResentCode() {
        app.atSignUp()
        fill("nora@example.com")
        waitUntil("the code sheet") { "Please verify your email" in Screen.texts() }
        // A guessed code must be refused before the real one is accepted.
        Screen.type("Verification Code", "000000")
        Screen.click("Submit")
        waitUntil("the refusal") { "Invalid verification code" in Screen.texts() }
        verify("nora@example.com")
        // Signing out from the paywall returns to sign-up, so a second account can be made in the
        // same run.
        Screen.tap("Sign Out")
        Screen.click("Yes")
        waitUntil("the sign-up screen") { "Create Account" in Screen.texts() }
        fill("ned@example.com")
        // Waits for "Close sheet" as well, so the button is on screen before it is clicked.
        waitUntil("the code sheet") { Screen.texts().containsAll(listOf("Please verify your email", "Close sheet")) }
        val lost = app.server.codeFor("ned@example.com") // the mail that never came: a new code is asked for
        Screen.click("Close sheet")
        Screen.tap("Resend verification email")
        // Polls the server rather than the screen: the resend counts only once the stored code
        // differs from the lost one.
        waitUntil("a new code mailed") { app.server.codeFor("ned@example.com") != lost }
        waitUntil("the notice") { "Email sent successfully" in Screen.texts() }
        Screen.tap("Enter code")
        verify("ned@example.com")
    }

    @Test
    fun anEmptyNameIsRefusedWithItsMessage() {
        app.atSignUp()
        Screen.type("Email", "nameless@example.com")
        Screen.type("Password", "secret123")
        Screen.imeAction("Password") // Create Account stays disabled; the keyboard's Done still asks for the account
        waitUntil("the refusal") { "Please fill the blank" in Screen.texts() }
        // A null code means the refused request never created an account on the server.
        assertNull(app.server.codeFor("nameless@example.com"))
    }

    @Test
    fun anEmailInUseIsRefusedWithItsMessage() {
        app.atSignUp()
        fill("demo@example.com")
        waitUntil("the refusal") { "An account with this email already exists" in Screen.texts() }
        assertTrue("Please verify your email" !in Screen.texts())
    }

    @Test
    fun anAddressWithASubdomainAndATwoPartSuffixIsTaken() {
        app.atSignUp()
        fill("nora@mail.example.co.uk")
        // Waits for either outcome, so that a refusal fails the assertion below instead of timing
        // out.
        waitUntil("an answer") { Screen.texts().let { "Please verify your email" in it || "Invalid email format" in it } }
        // Comparing against an empty list makes any error texts appear in the failure message.
        assertEquals(listOf<String>(), Screen.texts().filter { it == "Invalid email format" })
    }
}
