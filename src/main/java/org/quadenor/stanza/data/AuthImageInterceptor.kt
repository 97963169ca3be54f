/*
 * Adds app headers to each OkHttp request after sending it to the server set by toSetServer. A
 * bearer token is added only when one is stored. After a 401, it fetches a new token through
 * GetAccessToken and sends the request once more.
 */
package org.quadenor.stanza.data

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import kotlinx.coroutines.runBlocking

import okhttp3.Interceptor
import okhttp3.Response

import org.quadenor.stanza.data.tokens.TokenManagerImpl
import org.quadenor.stanza.domain.useCases.user.api.GetAccessToken

// The request as the chain holds it, sent to the server that the stanza.server setting names.
private val Interceptor.Chain.request get() = request().toSetServer()

class AuthImageInterceptor(
    context: Context,
    private val getAccessToken: GetAccessToken,
    private val tokenManager: TokenManagerImpl
) : Interceptor {

    // Computed once when the interceptor is built. It uses longVersionCode on Android P and newer
    // and versionCode before that. A missing package gives 0.
    private val buildNumber = with(
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                context.packageManager.getPackageInfo(context.packageName, 0)?.longVersionCode
            } catch (e: PackageManager.NameNotFoundException) {
                null
            }
        } else {
            @Suppress("DEPRECATION")
            try {
                context.packageManager.getPackageInfo(context.packageName, 0)?.versionCode?.toLong()
            } catch (e: PackageManager.NameNotFoundException) {
                null
            }
        }
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            this?.toLong() ?: 0L
        } else {
            this ?: 0L
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        // Retrieve the stored access token
        val token = tokenManager.getAccessToken()

        // Each read of chain.request calls toSetServer again, and the token branch reads it again.
        var request = chain.request
        token?.let {
            request = chain.request.run {
                newBuilder()
                    .addHeader("Authorization", "Bearer $token")
                    .addHeader("X-App-Platform", "Android")
                    .addHeader("X-App-Build", buildNumber.toString())
                    .build()
            }
        } ?: request.run {
            run {
                request = newBuilder()
                    .addHeader("X-App-Platform", "Android")
                    .addHeader("X-App-Build", buildNumber.toString())
                    .build()
            }
        }
        var response = chain.proceed(request)
        if (response.code == 401) {
            // runBlocking blocks the OkHttp thread until the refresh finishes. Only a single retry
            // is made, so a second 401 is returned as it is.
            response = runBlocking {
                getAccessToken.invoke()
                // The first response is closed to release its body and connection before
                // proceeding again.
                response.close()
                val newRequest = request.newBuilder().apply {
                    // Removing first leaves exactly one Authorization header, whether or not the
                    // first request had one.
                    removeHeader("Authorization")
                    addHeader("Authorization", "Bearer ${tokenManager.getAccessToken()}") // Add 'Authorization' with new token
                }.build()
                chain.proceed(newRequest)
            }
        }
        return response
    }
}
