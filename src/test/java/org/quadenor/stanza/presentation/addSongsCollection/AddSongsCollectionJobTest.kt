package org.quadenor.stanza.presentation.addSongsCollection

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.quadenor.stanza.domain.models.CollectionAndSongsModel
import org.quadenor.stanza.domain.useCases.media.GetCollectionById
import org.quadenor.stanza.domain.useCases.media.GetDiscoverSongs
import org.quadenor.stanza.domain.useCases.media.ReplaceCollection
import org.quadenor.stanza.domain.useCases.media.Search
import org.quadenor.stanza.presentation.SignedInBackend
import org.quadenor.stanza.testing.Screen
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** C2: the owner of "My Evening Set" finds a song by search, checks it and saves; the server's collection holds it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class, qualifiers = "w411dp-h891dp")
class AddSongsCollectionJobTest {
    private val backend = SignedInBackend(RuntimeEnvironment.getApplication())
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    @After fun stop() = backend.stop()

    @Test
    fun aSongFoundBySearchIsAddedToTheCollection() {
        val (media, token, net) = Triple(backend.media, backend.token, backend.net)
        val getById = GetCollectionById(media, token, net)
        val vm = AddSongsCollectionViewModel(Search(media, token, net), getById, GetDiscoverSongs(media, token, net),
            ReplaceCollection(media, token, net), "2")
        var back = false
        activity.setContent { AddSongsCollectionScreen(vm, { back = true }, {}, {}, "2") }
        backend.waitFor { "Lantern Light" in Screen.texts() }

        Screen.type("Search...", "quiet")
        backend.waitFor { "Quiet River" in Screen.texts() }
        Screen.tapEndOf("Quiet River")
        Screen.tapEndOf("Add Songs")
        backend.waitFor { back }

        val saved = runBlocking { getById("2", null) }.data as CollectionAndSongsModel
        assertEquals(listOf(6, 8, 2), saved.songs.map { it.id })
    }
}
