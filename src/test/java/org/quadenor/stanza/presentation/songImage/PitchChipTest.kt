package org.quadenor.stanza.presentation.songImage

import android.app.Application
import android.media.MediaPlayer
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.quadenor.stanza.R
import org.quadenor.stanza.presentation.songImage.composables.pitchChipPress
import org.quadenor.stanza.presentation.songImage.utils.A
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PitchChipTest {
    @Test
    fun holdingAChipPlaysItsOwnToneAndATapClosesTheSheet() {
        val context = RuntimeEnvironment.getApplication()
        val played = mutableListOf<DataSource>()
        ShadowMediaPlayer.setMediaInfoProvider { played += it; ShadowMediaPlayer.MediaInfo(1000, 0) }
        val pressed = mutableStateOf(true)
        val lastPress = mutableLongStateOf(0L)
        val player = mutableStateOf<MediaPlayer?>(null)
        var closed = 0
        pitchChipPress(context, A.CSharp, { closed++ }, pressed, lastPress, player)
        assertTrue(player.value!!.isPlaying)
        pressed.value = false
        lastPress.longValue = System.currentTimeMillis() // released at once (the first player takes a while to load here)
        pitchChipPress(context, A.CSharp, { closed++ }, pressed, lastPress, player)
        // A short tap closes the sheet and lets the tone ring on
        assertEquals(1, closed)
        assertEquals(R.raw.c_sharp, A.CSharp.tone)
        assertEquals(1, played.size)
        lastPress.longValue = 0L
        pitchChipPress(context, A.CSharp, { closed++ }, pressed, lastPress, player)
        assertNull(player.value)
    }
}
