/*
 * Sets up the app process. On creation it starts Sentry error and performance reporting, between
 * two app-start timing marks, and registers a low-importance notification channel for song
 * downloads. As Coil's ImageLoaderFactory, it also builds the image loader, whose OkHttp client
 * sends every image request through the Hilt-injected authImageInterceptor. Hilt fills that field
 * during super.onCreate and appContext is set right after it, so newImageLoader needs onCreate to
 * have run first.
 */
package org.quadenor

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context

import coil.ImageLoader
import coil.ImageLoaderFactory
import coil.request.CachePolicy

import dagger.hilt.android.HiltAndroidApp

import io.sentry.android.core.SentryAndroid
import io.sentry.android.core.performance.AppStartMetrics

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import org.quadenor.stanza.BuildConfig
import org.quadenor.stanza.data.AuthImageInterceptor

@HiltAndroidApp
class StanzaApp : Hilt_StanzaApp(), ImageLoaderFactory {

    lateinit var appContext: StanzaApp

    @Inject
    lateinit var authImageInterceptor: AuthImageInterceptor


    override fun onCreate() {
        // Marked before super.onCreate so that the measured application start includes Hilt setup.
        AppStartMetrics.onApplicationCreate(this)
        super.onCreate()
        appContext = this
        SentryAndroid.init(this) { options ->
            options.apply {
                // No DSN is configured: an empty one leaves Sentry disabled.
                dsn = ""
                // A rate of 1.0 traces every transaction.
                tracesSampleRate = 1.0
                isDebug = BuildConfig.DEBUG
                // 1) Session Replay: capture 50% of sessions, 100% of sessions with an error
                sessionReplay.sessionSampleRate = 0.5
                sessionReplay.onErrorSampleRate = 1.0

                // 2) Attach view hierarchy data to error reports
                isAttachViewHierarchy = true
            }
        }

        // Notifications for downloads must post to the id download_channel. Creating a channel
        // that already exists on each start does not override importance changes the user made.
        val channel = NotificationChannel(
            "download_channel",
            "Save songs to My Library",
            NotificationManager.IMPORTANCE_LOW
        )
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)

        AppStartMetrics.onApplicationPostCreate(this)

    }

    override fun newImageLoader(): ImageLoader {
        val okHttpClient = OkHttpClient.Builder()
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .callTimeout(15, TimeUnit.SECONDS)
            .apply {
                // The auth interceptor is added first, so the logger sees each request after the
                // auth interceptor has changed it.
                interceptors().add(authImageInterceptor)
                interceptors().add(HttpLoggingInterceptor())
            }
            .build()

        // Every image is fetched over okHttpClient, and with the memory cache disabled, no decoded
        // image is reused from memory between loads.
        return ImageLoader.Builder(appContext)
            .build()
            .newBuilder()
            .callFactory { okHttpClient }
            .memoryCachePolicy(CachePolicy.DISABLED)
            .build()
    }
}
