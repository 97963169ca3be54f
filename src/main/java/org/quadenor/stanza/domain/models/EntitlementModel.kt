/*
 * Immutable entitlement record; its dates, duration and status stay raw strings.
 */
package org.quadenor.stanza.domain.models

data class EntitlementModel(
    val id: Int,
    val name: String,
    val createdAt: String,
    val expiresAt: String,
    val duration: String,
    val status: String,
    val source: String
)
