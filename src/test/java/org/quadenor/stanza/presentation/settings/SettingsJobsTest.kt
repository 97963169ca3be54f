package org.quadenor.stanza.presentation.settings

import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.quadenor.stanza.testing.AppRunner
import org.quadenor.stanza.testing.AppStart
import org.quadenor.stanza.testing.Screen
import org.quadenor.stanza.testing.settle
import org.quadenor.stanza.testing.waitUntil
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The settings jobs, from the app's start: the home bar's Settings, then its rows. */
@RunWith(AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class SettingsJobsTest {
    private val app = AppStart()

    @After
    fun stop() = app.stop()

    private fun settings(email: String = "demo@example.com") = app.signInSubscribed(email).also {
        Screen.tap("Settings")
        waitUntil("settings") { "Version 1.0" in Screen.texts() }
    }

    private fun account() = settings().also {
        Screen.tap("Account")
        waitUntil("the account") { "Delete Account" in Screen.texts() }
    }

    /** Sign-up shows, and the app's database holds no cached user. */
    private fun signedOut() {
        waitUntil("the sign-up screen") { "Create Account" in Screen.texts() }
        val db = RuntimeEnvironment.getApplication().getDatabasePath("stanza-db").path
        waitUntil("the cached user to go") {
            SQLiteDatabase.openDatabase(db, null, SQLiteDatabase.OPEN_READONLY)
                .use { DatabaseUtils.longForQuery(it, "SELECT count(*) FROM UserNoTokensDto", null) } == 0L
        }
    }

    private fun signOut() {
        Screen.tap("Sign Out")
        Screen.click("Yes")
        signedOut()
    }

    @Test
    fun settingsShowTheAccountTheVersionAndToAnAdminTheStagingSwitch() {
        settings() // the user's name and roles come after the screen's first frame
        waitUntil("the account and the staging switch") { Screen.texts().containsAll(listOf("Demo User", "Staging Server")) }
    }

    @Test
    fun theStagingSwitchIsHiddenFromOthers() {
        settings("other@example.com")
        waitUntil("the account") { "Olive Other" in Screen.texts() } // with its roles
        assertFalse("Staging Server" in Screen.texts())
    }

    @Test
    fun theAccountIsRenamedButNotToAnEmptyName() {
        account()
        Screen.tap("Demo User")
        // The dialog puts the current name in 100 ms of the wall clock after it opens (its delay runs off the
        // main looper, which settle() moves at once): until then the field is empty and Save saves the old name.
        waitUntil("the name in the field") { Screen.texts().count { it == "Demo User" } == 3 } // the row's two, the field's
        Screen.type("First and Last Name", "")
        Screen.click("Save")
        settle()
        assertTrue("Cancel" in Screen.texts() && "Name must not be empty" !in Screen.texts()) // open, and not sent
        Screen.type("First and Last Name", "Dora Demo")
        Screen.click("Save")
        waitUntil("the server's new name") { "Dora Demo" in Screen.texts() && "Cancel" !in Screen.texts() }
    }

    @Test
    fun thePasswordChangesOnlyWhenConfirmedWithTheCurrentOneAndTheNewOneSignsIn() {
        val start = account()
        Screen.tap("Change Password")
        Screen.type("Current Password", "wrongpass1")
        Screen.type("New Password", "newpass123")
        Screen.type("Confirm Password", "newpass124")
        Screen.tap("Submit")
        waitUntil("the mismatch") { "Passwords do not match" in Screen.texts() }
        Screen.type("Confirm Password", "newpass123")
        Screen.tap("Submit")
        waitUntil("the refusal") { "The current password is incorrect" in Screen.texts() }
        Screen.type("Current Password", "password123")
        Screen.tap("Submit")
        waitUntil("the change") { "Password changed successfully" in Screen.texts() }
        signOut()
        start.pause().stop().destroy()
        app.signIn(password = "newpass123")
        waitUntil("home") { "My Library" in Screen.texts() }
    }

    @Test
    fun signingOutReturnsToTheAuthScreensAndALaterStartShowsSignUp() {
        val start = account()
        signOut()
        start.pause().stop().destroy()
        app.atSignUp()
    }

    @Test
    fun deletingTheAccountRemovesItFromTheServerAndSignsOut() {
        val start = account()
        app.server.expireTokens("demo@example.com", false) // the delete refreshes the token and tries again
        Screen.tap("Delete Account")
        Screen.click("Delete")
        signedOut()
        start.pause().stop().destroy()
        app.signIn()
        waitUntil("the server's refusal") { "Incorrect email or password" in Screen.texts() }
    }

    @Test
    fun theFaqOpensAndItsItemsExpand() {
        settings()
        Screen.tap("FAQs")
        Screen.tap("How can I get my songs on Stanza?")
        assertTrue(Screen.texts().any { it.startsWith("If you have published songs") })
    }
}
