/*
 * Runs a foreground job that reads a stored JSON song list by key and adds each song to My Library
 * on the server, or removes it. Each success moves the song's PDF between the cache and files
 * storage, and a progress notification is updated. onStartCommand decodes the list on a
 * main-dispatched coroutine, runs startDownload, then stops the service. On the first non-200
 * response, the failing song and every later one get the opposite local change in the database and
 * file storage.
 */
package org.quadenor.stanza.domain.service

import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.quadenor.stanza.R
import org.quadenor.stanza.data.db.MyLibraryDBRepositoryImpl
import org.quadenor.stanza.data.fileManager.FileManagerImpl
import org.quadenor.stanza.data.fileManager.Storage
import org.quadenor.stanza.data.repository.media.MediaRepositoryImpl
import org.quadenor.stanza.data.dto.media.toSongDto
import org.quadenor.stanza.domain.models.SongModel
import org.quadenor.stanza.domain.useCases.localDB.GetAndDeleteSongList
import org.quadenor.stanza.domain.useCases.media.LoadFile

@AndroidEntryPoint
class DownloadSongList: Hilt_DownloadSongList() {

    @Inject lateinit var mediaRepository: MediaRepositoryImpl
    @Inject lateinit var myLibraryDBRepository: MyLibraryDBRepositoryImpl
    @Inject lateinit var fileManager: FileManagerImpl
    @Inject lateinit var loadFile: LoadFile
    @Inject lateinit var getAndDeleteSongList: GetAndDeleteSongList

    /**
     * A SupervisorJob keeps one failing child from cancelling the scope, and cancelling it in
     * onDestroy stops any loop still running.
     */
    private val serviceJob = SupervisorJob()
    private val serviceScope = CoroutineScope(Dispatchers.Main + serviceJob)
    companion object{
        // Lives in the companion so it is shared across instances: set true in onStartCommand and
        // reset in onDestroy.
        var isRunning = false
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    private suspend fun startDownload(downloadList:List<SongModel>, toAdd: Boolean){
        val cache = Storage.CACHE_DIR
        val filesDir = Storage.FILES_DIR
        val channelId = "download_channel"
        val downloadDesc = if(toAdd){
            "Favoriting songs in My Library"
        }else "Unfavoriting songs from My Library"
        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setContentTitle(downloadDesc)
            .setSmallIcon(R.drawable.baseline_note_filled)
            .setProgress(downloadList.size, 0, false)
            .setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)

        // Uses notification id 2, the same id the loop notifies with, so progress updates replace
        // this notification.
        startForeground(2, notificationBuilder.build())

        // show progress in notification
        for (i in downloadList.indices) {
            val song = downloadList[i]
            val res = mediaRepository.setSongInMyLibrary(song.id.toString(), toAdd)
            // if there is a failure to perform the operation then cancel this entire job
            if(res.responseCode != 200) {
                // subList(i, size) starts at the failed song; with 5 songs failing at i = 2, songs
                // 2, 3 and 4 are changed back locally, while 0 and 1 keep their server result.
                for (remaining in downloadList.subList(i, downloadList.size)) {
                    if(toAdd) {
                        myLibraryDBRepository.deleteSong(remaining.toSongDto())
                        fileManager.transferFile(filesDir, cache, remaining.pdfKey)
                    }else {
                        myLibraryDBRepository.upsertSong(remaining.toSongDto())
                        fileManager.transferFile(cache, filesDir, remaining.pdfKey)
                    }
                }
                break
            }else{
                if(toAdd) {
                    // A null path from the transfer leads to loading the PDF into filesDir through
                    // loadFile.
                    val path = fileManager.transferFile(cache, filesDir, song.pdfKey)
                    if(path == null) {
                        loadFile.invoke(song.pdfKey, filesDir)
                    }
                }else fileManager.transferFile(filesDir, cache,song.pdfKey)
            }

            // Counts finished songs as i + 1; a failed song never reaches this line because of the
            // break.
            notificationBuilder.setProgress(downloadList.size,i + 1, false)
            notificationManager.notify(2, notificationBuilder.build())
        }
    }

    override fun onCreate() {
        super.onCreate()
    }

    override fun onDestroy() {
        super.onDestroy()
        serviceJob.cancel()
        isRunning = false
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        isRunning = true
        // A missing intent or extra falls back to false and an empty key.
        val isSet = intent?.getBooleanExtra("isSet", false) ?: false
        val key = intent?.getStringExtra("songListId") ?: ""
        serviceScope.launch {
            val songList = getAndDeleteSongList.invoke(key)
            // A null or empty stored value gives an empty list, so startDownload only posts the
            // foreground notification.
            val list: List<SongModel> = if(songList == null || songList.isEmpty()) listOf()
            else{
                    val gson = Gson()
                    gson.fromJson(songList, object : TypeToken<List<SongModel>>() {}.type)
            }
            startDownload(list, isSet)
            // Runs only after the whole loop finishes; START_NOT_STICKY means the system will not
            // restart the service after it is killed.
            stopSelf()
        }
        return START_NOT_STICKY
    }

}
