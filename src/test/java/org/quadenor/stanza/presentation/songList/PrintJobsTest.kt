/*
 * Drives the print flow end to end and checks credits on both the screen and the stub server. Each
 * test signs in, opens a print sheet or a Settings row, and prints through the sheet's button. The
 * print reaches ShadowPrintService, whose printed list only grows. The credits the server holds
 * are read outside the app through json("users/me"). The stub server starts with each test
 * instance and is stopped after each test.
 */
package org.quadenor.stanza.presentation.songList

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.quadenor.stanza.testing.AppRunner
import org.quadenor.stanza.testing.AppStart
import org.quadenor.stanza.testing.Screen
import org.quadenor.stanza.testing.ShadowPrintService
import org.quadenor.stanza.testing.json
import org.quadenor.stanza.testing.openCollection
import org.quadenor.stanza.testing.read
import org.quadenor.stanza.testing.pauseFrames
import org.quadenor.stanza.testing.settle
import org.quadenor.stanza.testing.waitUntil
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** C5–C7 from the start: a collection and a song are printed for credits, recent prints list them, and the credits shop sells nothing unpaid. */
@RunWith(AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp", shadows = [ShadowPrintService::class])
class PrintJobsTest {
    /**
     * AppStart starts the stub server here, so each test instance gets its own server and seed.
     */
    private val app = AppStart()

    @After fun stop() = app.stop()

    private fun credits() = app.json("users/me").asJsonObject["credits"].asInt

    /** Clicks [button] and waits for the stamped PDF to reach the print service. */
    private fun print(button: String, copies: Int) {
        // Counting first makes the wait match only a PDF added by this click, not one left by an
        // earlier print.
        val before = ShadowPrintService.printed.size
        Screen.click(button)
        waitUntil("the stamped PDF at the print service") {
            ShadowPrintService.printed.size > before && "Printed for Demo User <demo@example.com>, $copies copies" in ShadowPrintService.printed.last()
        }
    }

    /** Opens "Learn more", which tells what a print is, and closes that sheet by its own scrim (the print sheet may be open under it). */
    private fun learnMore() {
        Screen.click("Learn more")
        // Assigned inside the wait, because the sheet's close node exists only once the sheet has
        // composed.
        var close: SemanticsNode? = null
        waitUntil("what a print is") {
            Screen.idle()
            val nodes = Screen.nodes()
            // The close node must share this sheet's root, so the print sheet's own "Close sheet"
            // underneath is not the one clicked.
            val sheet = nodes.firstOrNull { (_, n) -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text.startsWith("When you, as the user, choose to print a song") } == true }?.first
            close = nodes.firstOrNull { (root, n) -> root == sheet && n.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("Close sheet") == true }?.second
            close != null
        }
        // Runs the node's click action directly instead of a touch.
        close!!.config[SemanticsActions.OnClick].action?.invoke()
        waitUntil("the sheet closed") { Screen.texts().none { it.startsWith("When you, as the user") } }
    }

    /** Signs in and opens My Evening Set from My Library. */
    private fun myEveningSet() {
        app.signInSubscribed()
        openCollection("My Evening Set", "Evening Prayer")
    }

    @Test
    fun aCollectionAndASongArePrintedForTheirCredits() {
        myEveningSet()
        Screen.tap("Print")
        waitUntil("the print sheet") { "20 available prints." in Screen.texts() }
        learnMore()
        print("Use 1 Print", 1)
        assertEquals(19, credits()) // its public-domain song costs nothing
        waitUntil("the credits the print left") { "19 available prints." in Screen.texts() }
        Screen.click("Close sheet")
        waitUntil("the sheet closed") { "Use 1 Print" !in Screen.texts() }

        Screen.tap("Evening Prayer")
        waitUntil("the song") { "Print" in Screen.texts() && "Evening Prayer" in Screen.texts() }
        settle()
        Screen.tap("Print")
        waitUntil("the print sheet") { "19 available prints." in Screen.texts() }
        learnMore()
        Screen.click("increase print amount")
        settle()
        // After one increase the button reads "Use 2 Prints", so 19 credits go down to 17.
        print("Use 2 Prints", 2)
        assertEquals(17, credits())
        waitUntil("the credits the print left") { "17 available prints." in Screen.texts() }
    }

    @Test
    fun aPrintTheCreditsDoNotCoverIsRefusedWithItsMessage() {
        // The server's 20 credits become 1, so the sheet opens offering a single print.
        app.server.addCredits("demo@example.com", -19)
        val printed = ShadowPrintService.printed.size
        myEveningSet()
        Screen.tap("Print")
        waitUntil("the print sheet") { "1 available print." in Screen.texts() }
        app.server.addCredits("demo@example.com", 1) // the server would take two now: the app's gate alone holds
        Screen.click("increase print amount")
        settle()
        // The app still shows 1 credit and so takes no print, even though the server now holds 2.
        Screen.click("Use 2 Prints")
        settle()
        // Both server credits remain, which shows that neither the app nor the server spent any.
        assertEquals(2, credits())
        Screen.click("reduce print amount")
        settle()
        app.server.addCredits("demo@example.com", -2) // spent elsewhere since the app last asked
        Screen.click("Use 1 Print")
        // With 0 credits left after that change, the server refuses and its message is shown.
        waitUntil("the server's refusal") { "Not enough print credits" in Screen.texts() }
        assertEquals(printed, ShadowPrintService.printed.size)
    }

    /** Signs in and opens [row] of Settings. */
    private fun settings(row: String) {
        app.signInSubscribed()
        // Pauses frames before Settings, so frames only run as waitUntil and settle move the
        // clock.
        pauseFrames()
        Screen.tap("Settings")
        waitUntil("Settings") { row in Screen.texts() }
        settle()
        Screen.tap(row)
    }

    @Test
    fun recentPrintsAreListedOneIsPrintedAgainAndALinkIsSent() {
        app.server.subscribe("demo@example.com")
        // Prints a song with two copies and a collection with one copy straight through the
        // server, so 20 - 2 - 1 = 17 credits remain and both appear in Recently Printed.
        app.read("songs/2/print", """{"useCount":2}""")
        app.read("collections/2/print", """{"useCount":1}""")
        settings("Recently Printed")
        waitUntil("the prints") { Screen.texts().containsAll(listOf("My Evening Set", "Quiet River", "1 copy")) }
        settle()
        // Clicking the row reprints the collection with 1 copy, and the credits stay at 17.
        print("My Evening Set", 1)
        assertEquals(17, credits()) // printing again costs nothing
        waitUntil("the offer of a link") { "Request a download link?" in Screen.texts() }
        Screen.click("Yes")
        waitUntil("the link sent") { "A link was sent to your email address" in Screen.texts() }
    }

    @Test
    fun thePrintPacksAreOfferedAndTheUnpaidStoreGrantsNothing() {
        settings("Buy Prints")
        waitUntil("the credits and packs") {
            Screen.texts().containsAll(listOf("You have 20 prints available", "10 print credits", "25 print credits"))
        }
        settle()
        learnMore()
        Screen.tap("Need a different amount?")
        waitUntil("the dialog") { "Contact Us" in Screen.texts() }
        Screen.click("OK")
        waitUntil("the dialog closed") { "Contact Us" !in Screen.texts() }
        com.revenuecat.purchases.Purchases.paid = false // the sign-in's subscription was test code's; the store itself answers unpaid
        settle()
        Screen.tap("10 print credits")
        waitUntil("the store's refusal") { "Purchases are not available: no store is connected." in Screen.texts() }
        // The refused purchase leaves the 20 credits untouched.
        assertEquals(20, credits())
        assertEquals(false, "Prints purchased successfully" in Screen.texts())
    }
}
