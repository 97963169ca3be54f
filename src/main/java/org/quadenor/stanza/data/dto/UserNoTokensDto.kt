/*
 * Holds a user's profile, entitlements, verification flag, credit count and roles, without tokens.
 */
package org.quadenor.stanza.data.dto

data class UserNoTokensDto(
    val id: String,
    val email: String,
    val entitlements: List<EntitlementDto>,
    val isVerified: Boolean,
    val name: String,
    val credits: Int,
    val roles: List<String>
)
