package org.quadenor.stanza.data

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

import org.quadenor.stanza.R
import org.quadenor.stanza.data.tokens.TokenManagerImpl

/**
 * The marker headers RefreshToken and AccessToken choose which stored token becomes the bearer,
 * and the marker itself is stripped. RefreshToken is checked first, so it wins if both are
 * present. Every request gets platform and build headers.
 */
// The request as the chain holds it, sent to the server that the stanza.server setting names.
private val Interceptor.Chain.request get() = request().toSetServer()

class RetrofitModuleInterceptor(private val tokenManager: TokenManagerImpl, private val buildNumber: Long) : Interceptor {
  override fun intercept(chain: Interceptor.Chain): Response {
      lateinit var request: Request
      if (chain.request.headers["RefreshToken"] != null) {
        with(chain.request.newBuilder()) {
          removeHeader("RefreshToken")
          // The refresh token is read directly from preferences under refresh_token_key.
          addHeader("Authorization", "Bearer ${tokenManager.preferences.getString(tokenManager.context.getString(R.string.refresh_token_key), null)}")
          addHeader("X-App-Platform", "Android")
          addHeader("X-App-Build", buildNumber.toString())
          request = build()
        }
      } else if (chain.request.headers["AccessToken"] != null) {
        with(chain.request.newBuilder()) {
          removeHeader("AccessToken")
          addHeader("Authorization", "Bearer ${tokenManager.getAccessToken()}")
          addHeader("X-App-Platform", "Android")
          addHeader("X-App-Build", buildNumber.toString())
          request = build()
        }
      } else with(chain.request.newBuilder()){
        addHeader("X-App-Platform", "Android")
        addHeader("X-App-Build", buildNumber.toString())
        request = build()
      }
      return chain.proceed(request)
  }
}
