/*
 * Carries an API call's untyped payload, status code, message and optional error.
 */
package org.quadenor.stanza.domain

data class StanzaApiResponse(
    val data : Any? = null,
    val responseCode: Int = 0,
    val responseMessage: String? = null,
    val error: Error? = null
)
