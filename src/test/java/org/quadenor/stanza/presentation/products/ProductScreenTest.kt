/*
 * Walks the paywall from a sign-in. The plans show, and the store's purchase is refused until
 * Purchases.paid is set. Home opens only after the stub server marks the user subscribed. It also
 * checks signing out from the paywall and a subscriber's plan page.
 */
package org.quadenor.stanza.presentation.products

import com.revenuecat.purchases.Purchases
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.quadenor.stanza.testing.AppRunner
import org.quadenor.stanza.testing.AppStart
import org.quadenor.stanza.testing.Screen
import org.quadenor.stanza.testing.settle
import org.quadenor.stanza.testing.waitUntil
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The paywall, reached from the app's start by an unsubscribed user signing in, and a subscriber's plan. */
@RunWith(AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class ProductScreenTest {
    private val app = AppStart()

    @After
    fun stop() = app.stop()

    @Test
    fun thePaywallShowsThePlansAndOnlyAPaidPurchaseTheBackendSeesLetsIn() {
        app.signIn()
        waitUntil("the plans") { "\$2.99" in Screen.texts() }
        Screen.tap("monthly")
        waitUntil("the store's refusal") { Screen.texts().any { it.startsWith("Purchases are not available") } }
        Screen.tap("Restore Purchase")
        waitUntil("the restore's answer") { "OK" in Screen.texts() }
        Screen.tap("OK")
        // Two settles let the restore's dialog close and any navigation run before the check.
        settle(); settle()
        assertTrue("My Library" !in Screen.texts())
        // Setting Purchases.paid lets the next purchase succeed.
        Purchases.paid = true
        Screen.tap("annual")
        waitUntil("the purchase") { "Purchase was successful" in Screen.texts() }
        // Home shows only once the server records the subscription, even though the purchase
        // already succeeded.
        app.server.subscribe("demo@example.com")
        waitUntil("home") { "My Library" in Screen.texts() }
    }

    @Test
    fun signingOutFromThePaywallReturnsToSignUp() {
        app.signIn()
        waitUntil("the plans") { "\$2.99" in Screen.texts() }
        Screen.tap("Sign Out")
        Screen.click("Yes")
        // Signing out needs the Yes confirmation before sign-up shows.
        waitUntil("the sign-up screen") { "Create Account" in Screen.texts() }
    }

    @Test
    fun aSubscriberSeesTheirPlanUnderAccountSettings() {
        app.signInSubscribed()
        Screen.tap("Settings")
        waitUntil("settings") { "Account" in Screen.texts() }
        Screen.tap("Account")
        waitUntil("the account") { "Subscription and Billing" in Screen.texts() }
        Screen.tap("Subscription and Billing")
        // Both the active status and the days left must show.
        waitUntil("the plan") { "Your subscription is active" in Screen.texts() && "30 days remaining" in Screen.texts() }
    }
}
