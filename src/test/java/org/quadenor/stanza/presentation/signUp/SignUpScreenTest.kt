package org.quadenor.stanza.presentation.signUp

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.quadenor.stanza.data.preferences.DataStoreRepositoryImpl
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
    fun theServerSwitchStoresItsChoiceAndClosesTheApp() = runBlocking {
        val activity = app.atSignUp().get()
        Screen.longPress("Stanza")
        Screen.tap("Change Server")
        waitUntil("the app to close") { activity.isFinishing }
        val settings = DataStoreRepositoryImpl(activity)
        assertTrue(settings.getBoolean(settings.useStagingServerKey).first())
    }

    private fun fill(email: String) {
        app.atSignUp()
        Screen.type("Name (First & Last)", "Nora New")
        Screen.type("Email", email)
        Screen.type("Password", "secret123")
        Screen.tap("Create Account")
    }

    @Test
    fun anAccountIsCreatedAndOnlyItsMailedCodeVerifiesItOntoThePaywall() {
        fill("nora@example.com")
        waitUntil("the code sheet") { "Confirm Account" in Screen.texts() }
        Screen.type("Verification Code", "000000")
        Screen.click("Verify")
        waitUntil("the refusal") { "Invalid verification code" in Screen.texts() }
        Screen.type("Verification Code", app.server.codeFor("nora@example.com"))
        Screen.click("Verify")
        waitUntil("the paywall") { "\$2.99" in Screen.texts() }
    }

    @Test
    fun anEmailInUseIsRefusedWithItsMessage() {
        fill("demo@example.com")
        waitUntil("the refusal") { "An account with this email already exists" in Screen.texts() }
        assertTrue("Confirm Account" !in Screen.texts())
    }
}
