package org.quadenor.stanza.presentation.settings.recentPrints

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.quadenor.stanza.domain.models.UserNoTokensModel
import org.junit.Test
import org.junit.runner.RunWith
import org.quadenor.stanza.domain.useCases.media.*
import org.quadenor.stanza.presentation.SignedInBackend
import org.quadenor.stanza.presentation.signUp.RecentPrintsScreen
import org.quadenor.stanza.testing.Screen
import org.quadenor.stanza.testing.ShadowPrintService
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** C6: a song's and a collection's prints are listed; one is printed again, and a download link is e-mailed. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class, qualifiers = "w411dp-h891dp", shadows = [ShadowPrintService::class])
class RecentPrintsJobTest {
    private val backend = SignedInBackend(RuntimeEnvironment.getApplication())
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    @After fun stop() = backend.stop()

    @Test
    fun printsAreListedPrintedAgainAndALinkIsSent() {
        val (media, token, net) = Triple(backend.media, backend.token, backend.net)
        runBlocking {
            assertEquals(200, LoadPrintedPdf(backend.fileManager, backend.files, token, net)("Quiet River.pdf", "2", 2).responseCode)
            assertEquals(200, LoadPrintedCollection(backend.fileManager, backend.files, token, net)("2", "My Evening Set.pdf", 1).responseCode)
        }
        val vm = RecentPrintViewModel(GetRecentPrints(media, token, net),
            GetPreviouslyPrintPdf(backend.fileManager, backend.files, token, net), SendDownloadLink(media, token, net))
        activity.setContent { RecentPrintsScreen(vm, {}, {}) }
        backend.waitFor { listOf("My Evening Set", "Collection", "1 copy").all { it in Screen.texts() } }
        assertEquals(listOf("My Evening Set", "Quiet River"), vm.state.value.recentPrintList.map { it.recentPrint.title })

        Screen.click("My Evening Set")
        backend.waitFor { "Request a download link?" in Screen.texts() }
        assertTrue(ShadowPrintService.printed.last().contains("Printed for Demo User <demo@example.com>, 1 copies"))
        assertEquals(17, (runBlocking { backend.apiUser() }.data as UserNoTokensModel).credits) // printing again costs nothing
        Screen.click("Yes")
        backend.waitFor { "A link was sent to your email address" in Screen.texts() }
    }
}
