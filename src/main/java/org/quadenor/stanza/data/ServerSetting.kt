package org.quadenor.stanza.data

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request

/**
 * The setting that points the app at another server: the Java system property `stanza.server`,
 * e.g. "http://127.0.0.1:8080/", empty by default. When it is set, the requests that the app's
 * interceptors pass on (the API, song PDFs, cover images) go to that server with their path and
 * query kept; when it is empty, the hosts that the code names stay.
 */
fun Request.toSetServer(): Request {
    val server = System.getProperty("stanza.server").orEmpty().toHttpUrlOrNull() ?: return this
    return newBuilder().url(url.newBuilder().scheme(server.scheme).host(server.host).port(server.port).build()).build()
}
