/*
 * Single-field data class that carries nothing but a name string.
 */
package org.quadenor.stanza.data.dto.media

data class SetNameDto(val name: String)
