package org.quadenor.stanza.domain

/**
 * data is untyped; PaginatorImpl casts it to a List on 200.
 */
data class StanzaApiResponse(
    val data : Any?,
    val responseCode: Int,
    val responseMessage: String?,
    val error: Error?
)
