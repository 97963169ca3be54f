/*
 * Bundles access and refresh tokens and their type with the token-free user record.
 */
package org.quadenor.stanza.domain.models

data class UserModel(
    val accessToken: String,
    val refreshToken: String,
    val tokenType: String,
    val userNoTokensDto: UserNoTokensModel,
)
