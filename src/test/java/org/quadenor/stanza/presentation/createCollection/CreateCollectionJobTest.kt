package org.quadenor.stanza.presentation.createCollection

import android.app.Application
import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.quadenor.stanza.data.fileManager.FileManagerImpl
import org.quadenor.stanza.domain.models.CollectionAndSongsModel
import org.quadenor.stanza.domain.useCases.media.GetCollectionById
import org.quadenor.stanza.domain.useCases.media.GetDiscoverSongs
import org.quadenor.stanza.domain.useCases.media.Search
import org.quadenor.stanza.domain.useCases.media.UploadCollection
import org.quadenor.stanza.domain.useCases.media.UploadCover
import org.quadenor.stanza.presentation.SignedInBackend
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** C1: a subscribed user creates a collection (name, cover, visibility, two songs) on the replacement server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CreateCollectionJobTest {
    private val context: Application = RuntimeEnvironment.getApplication()
    private val backend = SignedInBackend(context)

    @After fun stop() = backend.stop()

    @Test
    fun aNamedCollectionWithCoverVisibilityAndTwoSongsIsSavedOnTheServer() = runBlocking {
        val (media, token, net) = Triple(backend.media, backend.token, backend.net)
        val vm = CreateCollectionViewModel(UploadCover(FileManagerImpl(context), media, token, net),
            GetDiscoverSongs(media, token, net), UploadCollection(media, token, net), Search(media, token, net))

        backend.waitFor { vm.state.value.songList.size >= 2 }
        val (first, second) = vm.state.value.songList
        val created = CoroutineScope(Dispatchers.Default).async { vm.channel.first() }
        vm.onEvent(CreateCollectionsEvents.OnCollectionNameChange("Evening Hymns"))
        vm.onEvent(CreateCollectionsEvents.OnCoverBitMapSet(Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888)))
        vm.onEvent(CreateCollectionsEvents.OnVisibilityChanged(Visibility.Public))
        vm.onEvent(CreateCollectionsEvents.OnSetSongInCollections(first, true))
        vm.onEvent(CreateCollectionsEvents.OnSetSongInCollections(second, true))
        vm.onEvent(CreateCollectionsEvents.OnSaveCollection)
        backend.waitFor { created.isCompleted }

        val saved = GetCollectionById(media, token, net)(created.await(), null).data as CollectionAndSongsModel
        assertEquals("Evening Hymns", saved.title)
        assertEquals("public", saved.visibility)
        assertEquals(listOf(first.id, second.id), saved.songs.map { it.id })
        assertTrue(saved.cover.isNotEmpty())
    }
}
