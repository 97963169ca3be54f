/*
 * Immutable id, name and role triple with value-based equality and copy.
 */
package org.quadenor.stanza.domain.models

data class PublisherModel(
    val id: Int,
    val name: String,
    val role: String
)
