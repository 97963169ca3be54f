package org.quadenor.stanza.data

import okhttp3.Interceptor
import org.quadenor.stanza.data.tokens.TokenManagerImpl

/** Network bindings that the singleton component's providers call. */
object RetrofitModule {
    fun provideDynamicAuthInterceptor(tokenManager: TokenManagerImpl, buildNumber: Long): Interceptor =
        RetrofitModuleInterceptor(tokenManager, buildNumber)
}
