/*
 * Holds one non-null message string as an immutable value.
 */
package org.quadenor.stanza.data.dto

data class ApiMessageDto(
    val message: String,
)
