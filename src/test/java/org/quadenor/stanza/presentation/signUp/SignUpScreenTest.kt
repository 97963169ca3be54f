package org.quadenor.stanza.presentation.signUp

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.quadenor.stanza.data.preferences.DataStoreRepositoryImpl
import org.quadenor.stanza.testing.AuthGraph
import org.quadenor.stanza.testing.Screen
import org.quadenor.stanza.testing.waitUntil
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class, qualifiers = "w411dp-h891dp")
class SignUpScreenTest {
    private val graph = AuthGraph(RuntimeEnvironment.getApplication())
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    private val routes = mutableListOf<String>()
    private val model = graph.signUp()

    private fun show() = activity.setContent { SignUpScreen(onNavigate = { routes += it }, onSignIn = { routes += "signin" }, model = model) }

    @After
    fun close() = graph.close()

    @Test
    fun theServerSwitchStoresItsChoiceAndClosesTheApp() = runBlocking {
        show()
        Screen.idle()
        Screen.longPress("Stanza")
        Screen.tap("Change Server")
        waitUntil("the app to close") { activity.isFinishing }
        val settings = DataStoreRepositoryImpl(activity)
        assertTrue(settings.getBoolean(settings.useStagingServerKey).first())
    }

    private fun fill(email: String) {
        Screen.type("Name (First & Last)", "Nora New")
        Screen.type("Email", email)
        Screen.type("Password", "secret123")
        Screen.tap("Create Account")
    }

    @Test
    fun anAccountIsCreatedAndOnlyItsMailedCodeVerifiesItOntoThePaywall() {
        show()
        fill("nora@example.com")
        waitUntil("the code sheet") { "Confirm Account" in Screen.texts() }
        Screen.type("Verification Code", "000000")
        Screen.click("Verify")
        waitUntil("the refusal") { "Invalid verification code" in Screen.texts() }
        Screen.type("Verification Code", graph.server.codeFor("nora@example.com"))
        Screen.click("Verify")
        waitUntil("the paywall") { routes == listOf("products") }
    }

    @Test
    fun anEmailInUseIsRefusedWithItsMessage() {
        show()
        fill("demo@example.com")
        waitUntil("the refusal") { "An account with this email already exists" in Screen.texts() }
        assertTrue("Confirm Account" !in Screen.texts())
    }
}
