/*
 * Carries access and refresh tokens, their type, and the user's profile.
 */
package org.quadenor.stanza.data.dto

data class UserDto(
    val access_token: String,
    val refresh_token: String,
    val token_type: String,
    val user: UserNoTokensDto
)
