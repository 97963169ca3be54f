package org.quadenor.stanza.presentation.collectionSettings

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.quadenor.stanza.data.preferences.DataStoreRepositoryImpl
import org.quadenor.stanza.domain.models.CollectionAndSongsModel
import org.quadenor.stanza.domain.useCases.media.*
import org.quadenor.stanza.presentation.SignedInBackend
import org.quadenor.stanza.presentation.Holding
import org.quadenor.stanza.testing.Screen
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** C4: the owner renames "My Evening Set", makes it public, gives it a cover from the cover creator, saves, then deletes it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class, qualifiers = "w411dp-h891dp")
class CollectionSettingsJobTest {
    private val context: Application = RuntimeEnvironment.getApplication()
    private val backend = SignedInBackend(context)
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    @After fun stop() = backend.stop()

    private val media = backend.media
    private val getById = GetCollectionById(media, backend.token, backend.net)
    private val done = mutableListOf<String>()

    private fun show(id: String) {
        val (token, net) = backend.token to backend.net
        val cover = ReplaceCover(DeleteCover(media, token, net), UploadCover(backend.fileManager, media, token, net), net)
        val vm = CollectionSettingsViewModel(getById, ReplaceCoverAndCollection(media, cover, net),
            DeleteCollection(media, token, net), DataStoreRepositoryImpl(context), id)
        activity.setContent { Holding(vm) { CollectionSettingsScreen(id, {}, { done += "back" }, { done += "deleted" }, {}) } }
    }

    @Test
    fun theCollectionIsRenamedMadePublicGivenACoverAndDeleted() {
        show("2")
        backend.waitFor { "Collection Name My Evening Set" in Screen.texts() }

        Screen.type("Collection Name", "Night Songs")
        Screen.tap("Public Collection")
        Screen.tap("Change Cover")
        backend.waitFor { "Save Cover" in Screen.texts() }
        Screen.click("Save Cover")
        backend.waitFor { "new cover" in Screen.texts() }
        Screen.tap("Save")
        backend.waitFor { done == listOf("back") }
        val saved = runBlocking { getById("2", null) }.data as CollectionAndSongsModel
        assertEquals("Night Songs" to "public", saved.title to saved.visibility)
        assertNotEquals("collection-2.png", saved.cover)

        Screen.tap("delete collection")
        backend.waitFor { "Delete Collection?" in Screen.texts() }
        Screen.tap("Delete")
        backend.waitFor { done == listOf("back", "deleted") }
        assertEquals(404, runBlocking { getById("2", null) }.responseCode)
    }

    @Test
    fun anEmptyNameIsNotSavedAndAnotherOwnersCollectionIsRefused() {
        show("1")
        backend.waitFor { "Collection Name Christmas Favourites" in Screen.texts() }
        Screen.type("Collection Name", " ")
        Screen.tap("Save")
        Screen.type("Collection Name", "Mine Now")
        Screen.tap("Save")
        backend.waitFor { "Only the owner can change this collection" in Screen.texts() }
        assertEquals(emptyList<String>(), done)
        assertEquals("Christmas Favourites", (runBlocking { getById("1", null) }.data as CollectionAndSongsModel).title)
    }
}
