package org.quadenor.stanza.presentation.settings.buyPrints

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.quadenor.stanza.domain.models.UserNoTokensModel
import org.quadenor.stanza.domain.useCases.rc.GetCurrentRCOfferings
import org.quadenor.stanza.presentation.SignedInBackend
import org.quadenor.stanza.presentation.utils.BuyPrintScreen
import org.quadenor.stanza.testing.Screen
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** C7: the "Prints" packs are offered; the unpaid store grants nothing, a paid one waits for the server's new credits. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class, qualifiers = "w411dp-h891dp")
class BuyPrintsJobTest {
    private val context: Application = RuntimeEnvironment.getApplication()
    private val backend = SignedInBackend(context)
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    @After fun stop() { Purchases.paid = false; backend.stop() }

    private fun credits() = kotlinx.coroutines.runBlocking { (backend.apiUser().data as UserNoTokensModel).credits }

    @Test
    fun thePrintPacksAreOfferedAndOnlyAPaidPurchaseWaitsForNewCredits() {
        Purchases.configure(PurchasesConfiguration.Builder(context, "key").appUserID("demo@example.com").build())
        val vm = BuyPrintsViewModel(backend.apiUser, GetCurrentRCOfferings(), backend.net)
        activity.setContent { BuyPrintScreen(model = vm, onNavigate = {}, onBack = {}) }
        backend.waitFor { "10 print credits" in Screen.texts() && "25 print credits" in Screen.texts() }

        Screen.tap("10 print credits")
        backend.waitFor { vm.state.value.error.isNotEmpty() }
        assertEquals(20, credits())

        Purchases.paid = true
        backend.server.addCredits("demo@example.com", 10) // the store tells the server of the purchase
        Screen.tap("10 print credits") // returns once the spinner stops: the new credits have arrived
        assertEquals(30, vm.state.value.user?.credits)
    }
}
