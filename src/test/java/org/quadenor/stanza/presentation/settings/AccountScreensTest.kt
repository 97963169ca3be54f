package org.quadenor.stanza.presentation.settings

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.navigation.NavController
import com.revenuecat.purchases.Purchases
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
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
import sh.calvin.reorderable.AccountSettingsScreen
import sh.calvin.reorderable.ChangePasswordScreen
import sh.calvin.reorderable.FaqScreen
import sh.calvin.reorderable.ProductScreen
import sh.calvin.reorderable.SettingsScreen
import sh.calvin.reorderable.SubscriptionScreen

/** The signed-in account's screens, each with its view model against the replacement server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class, qualifiers = "w411dp-h891dp")
class AccountScreensTest {
    private val graph = AuthGraph(RuntimeEnvironment.getApplication())
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    private val done = mutableListOf<String>()

    private fun signedIn(email: String = "demo@example.com") = runBlocking { graph.logIn(email) }

    @After
    fun close() {
        Purchases.paid = false
        graph.close()
    }

    @Test
    fun settingsShowTheAccountAndVersionAndTheFaqOpens() {
        signedIn()
        activity.setContent { SettingsScreen(graph.settings(), {}, {}, {}, { done += "faq" }) }
        waitUntil("the account") { "Demo User" in Screen.texts() }
        assertTrue("Version 1.0" in Screen.texts())
        activity.setContent { FaqScreen(onBack = {}) }
        Screen.tap("How can I get my songs on Stanza?")
        assertTrue(Screen.texts().any { it.startsWith("If you have published songs") })
    }

    @Test
    fun theAccountIsRenamedButNotToAnEmptyName() {
        signedIn()
        activity.setContent { AccountSettingsScreen(graph.account(), {}, {}, {}, NavController(activity), {}) }
        waitUntil("the account") { "Demo User" in Screen.texts() }
        Screen.tap("Demo User")
        // The dialog puts the current name in 100 ms (of the wall clock) after it opens.
        waitUntil("the name in the field") { "Demo User" in Screen.texts().takeLastWhile { it != "Account" } }
        Screen.type("First and Last Name", "")
        Screen.tap("Save")
        assertTrue("First and Last Name" in Screen.texts())
        Screen.type("First and Last Name", "Dora Demo")
        Screen.tap("Save")
        waitUntil("the new name") { "Dora Demo" in Screen.texts() && "Save" !in Screen.texts() }
        assertEquals("Dora Demo", runBlocking { graph.logIn("demo@example.com"); graph.currentUser().first()?.name })
    }

    @Test
    fun aSubscribedUserPassesThePaywallAndSeesTheirPlan() {
        graph.server.subscribe("other@example.com")
        signedIn("other@example.com")
        activity.setContent { ProductScreen(graph.products(), {}, { done += it }) }
        waitUntil("home") { done == listOf("home") }
        activity.setContent { SubscriptionScreen(graph.subscription(), {}) }
        waitUntil("the plan") { "Your subscription is active" in Screen.texts() }
        assertNull(Screen.texts().firstOrNull { it == "Your account status is unknown." })
    }

    @Test
    fun thePasswordIsChangedButNotWithAWrongCurrentOne() {
        signedIn()
        activity.setContent { ChangePasswordScreen(model = graph.changePassword(), onSuccess = { done += "changed" }, onBack = {}) }
        waitUntil("the account") { "demo@example.com" in Screen.texts() }
        Screen.type("Current Password", "wrongpass1")
        Screen.type("New Password", "newpass123")
        Screen.type("Confirm Password", "newpass123")
        Screen.tap("Submit")
        waitUntil("the refusal") { "The current password is incorrect" in Screen.texts() }
        Screen.type("Current Password", "password123")
        Screen.tap("Submit")
        waitUntil("the change") { done == listOf("changed") }
        assertEquals(200, runBlocking { graph.logIn("demo@example.com", "newpass123") }.responseCode)
    }

    private fun accountSettings() {
        signedIn()
        activity.setContent { AccountSettingsScreen(graph.account(), { done += "auth" }, {}, {}, NavController(activity), {}) }
        waitUntil("the account") { "Demo User" in Screen.texts() }
    }

    @Test
    fun deletingTheAccountRemovesItFromTheServer() {
        accountSettings()
        Screen.tap("Delete Account")
        Screen.click("Delete")
        waitUntil("the auth screens") { done == listOf("auth") }
        assertEquals(401, runBlocking { graph.logIn("demo@example.com") }.responseCode)
    }

    @Test
    fun signingOutForgetsTheCachedUser() {
        accountSettings()
        Screen.tap("Sign Out")
        Screen.click("Yes")
        waitUntil("the user to go") { done == listOf("auth") && runBlocking { graph.currentUser().first() } == null }
    }
}
