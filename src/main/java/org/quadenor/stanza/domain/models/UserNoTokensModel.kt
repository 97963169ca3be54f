/*
 * Account data without tokens: identity, verification flag, credit count, roles and entitlements.
 * Its id is a String, unlike SongModel's Int id.
 */
package org.quadenor.stanza.domain.models

data class UserNoTokensModel(
    val email: String,
    val entitlementModelList: List<EntitlementModel>,
    val id: String,
    val isVerified: Boolean,
    val name: String,
    val credits: Int,
    val roles: List<String>,
)
