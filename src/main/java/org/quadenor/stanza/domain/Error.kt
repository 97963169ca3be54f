/*
 * Holds the detail text of an error, as carried by StanzaApiResponse.error.
 */
package org.quadenor.stanza.domain

data class Error (
    val detail: String
)
