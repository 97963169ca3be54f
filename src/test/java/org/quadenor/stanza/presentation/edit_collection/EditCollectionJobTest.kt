package org.quadenor.stanza.presentation.edit_collection

import android.app.Application
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.quadenor.stanza.domain.models.AddCollectionModel
import org.quadenor.stanza.domain.models.CollectionAndSongsModel
import org.quadenor.stanza.domain.models.SongModel
import org.quadenor.stanza.domain.useCases.media.GetCollectionById
import org.quadenor.stanza.domain.useCases.media.GetDiscoverSongs
import org.quadenor.stanza.domain.useCases.media.ReplaceCollection
import org.quadenor.stanza.domain.useCases.media.UploadCollection
import org.quadenor.stanza.presentation.SignedInBackend
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** C3: the owner reorders a collection's songs, deletes one and undoes it, deletes another and saves. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EditCollectionJobTest {
    private val backend = SignedInBackend(RuntimeEnvironment.getApplication())

    @After fun stop() = backend.stop()

    @Test
    fun theServerHoldsTheEditedOrder() = runBlocking {
        val (media, token, net) = Triple(backend.media, backend.token, backend.net)
        val (a, b, c) = GetDiscoverSongs(media, token, net)().data as List<SongModel>
        val id = (UploadCollection(media, token, net)(
            AddCollectionModel("cover.png", "2026-01-01T00:00:00Z", false, listOf(a, b, c), "Mine", "private")
        ).data as CollectionAndSongsModel).id.toString()
        val getById = GetCollectionById(media, token, net)
        val vm = EditCollectionViewModel(getById, ReplaceCollection(media, token, net), id)
        backend.waitFor { vm.state.value.songList.size == 3 }

        vm.onEvent(EditCollectionEvents.OnSwap(0, 2))
        vm.onEvent(EditCollectionEvents.OnDelete(0))
        assertEquals("'${b.title}' was removed.", vm.state.value.songDeletedMessage)
        vm.onEvent(EditCollectionEvents.OnUndoDelete)
        vm.onEvent(EditCollectionEvents.OnDelete(1))
        val saved = CoroutineScope(Dispatchers.Default).async { vm.successChannel.first() }
        vm.onEvent(EditCollectionEvents.OnSave)
        backend.waitFor { saved.isCompleted }

        val onServer = getById(id, null).data as CollectionAndSongsModel
        assertEquals(listOf(b.id, a.id), onServer.songs.map { it.id })
    }
}
