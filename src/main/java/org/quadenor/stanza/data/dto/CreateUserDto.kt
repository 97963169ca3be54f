/*
 * Groups a name, email and password into one immutable value.
 */
package org.quadenor.stanza.data.dto

data class CreateUserDto(
    val name: String,
    val email: String,
    val password: String,
)
