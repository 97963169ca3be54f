/*
 * Carries an integer id, with name, timestamps, duration, status and source all kept as unparsed
 * strings.
 */
package org.quadenor.stanza.data.dto

data class EntitlementDto(
    val id: Int,
    val name: String,
    val createdAt: String,
    val expiresAt: String,
    val duration: String,
    val status: String,
    val source: String,
)
