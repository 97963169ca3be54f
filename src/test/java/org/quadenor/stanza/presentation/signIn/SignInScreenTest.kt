package org.quadenor.stanza.presentation.signIn

import android.app.Application
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.revenuecat.purchases.Purchases
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.quadenor.stanza.testing.AuthGraph
import org.quadenor.stanza.testing.Screen
import org.quadenor.stanza.testing.waitUntil
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowServiceManager
import sh.calvin.reorderable.SignInScreen

/** The sign-in screen with its view model against the replacement server; on navigating it leaves, as in the nav graph. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class, qualifiers = "w411dp-h891dp")
class SignInScreenTest {
    private val graph = AuthGraph(RuntimeEnvironment.getApplication())
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    private val routes = mutableListOf<String>()
    private val model = graph.signIn()

    init {
        activity.setContent { SignInScreen({ routes += it; activity.setContent {} }, {}, model) }
    }

    @After
    fun close() {
        Purchases.paid = false
        graph.close()
    }

    private fun signIn(email: String, password: String = "password123") {
        Screen.type("Email", email)
        Screen.type("Password", password)
        Screen.tap("Log In")
    }

    @Test
    fun anUnsubscribedUserSignsInOntoThePaywall() {
        signIn("demo@example.com")
        waitUntil("the paywall") { routes == listOf("products") }
    }

    @Test
    fun aSubscribedUserSignsInStraightHome() {
        graph.server.subscribe("other@example.com")
        Purchases.paid = true
        signIn("other@example.com")
        waitUntil("home") { routes == listOf("home") }
    }

    @Test
    fun aWrongPasswordShowsItsError() {
        signIn("demo@example.com", "wrongpass1")
        waitUntil("the error") { "Incorrect email or password" in Screen.texts() }
    }

    @Test
    fun anUnverifiedUserIsMailedANewCodeThatVerifiesTheAccount() {
        val body = """{"name":"Una","email":"una@example.com","password":"secret123"}""".toRequestBody("application/json".toMediaType())
        OkHttpClient().newCall(Request.Builder().url("http://127.0.0.1:${graph.server.port()}/users").post(body).build()).execute().close()
        val first = graph.server.codeFor("una@example.com")
        signIn("una@example.com", "secret123")
        waitUntil("the verify dialog") { "Please verify your email" in Screen.texts() }
        assertNotEquals(first, graph.server.codeFor("una@example.com"))
        Screen.type("Verification code", graph.server.codeFor("una@example.com"))
        Screen.tap("Verify")
        waitUntil("the paywall") { routes == listOf("products") }
    }

    @Test
    fun googleSignsInTheStandInAccount() {
        ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false)
        Screen.tap("Sign In with Google")
        waitUntil("the paywall") { routes == listOf("products") }
    }

    @Test
    fun theMailedResetCodeSetsANewPasswordThatSignsIn() {
        Screen.tap("Forgot Password")
        Screen.type("Forgot Password Email", "demo@example.com")
        Screen.click("Request Code")
        waitUntil("the reset sheet") { "Reset Code" in Screen.texts() }
        Screen.type("Reset Code", graph.server.codeFor("demo@example.com"))
        Screen.type("New Password", "brandnew123")
        Screen.click("Save New Password")
        waitUntil("the paywall") { routes == listOf("products") }
    }
}
