/*
 * Turns user DTOs into domain models. A user is mapped with each of its entitlements mapped in
 * turn. A full user keeps its three token fields and wraps its inner user, mapped the same way.
 */
package org.quadenor.stanza.data.dto

import org.quadenor.stanza.domain.models.EntitlementModel
import org.quadenor.stanza.domain.models.UserModel
import org.quadenor.stanza.domain.models.UserNoTokensModel

/* Mappers from the server's (and Room's) user DTOs to the domain models. */
fun EntitlementDto.toEntitlementModel() = EntitlementModel(id, name, createdAt, expiresAt, duration, status, source)

fun UserNoTokensDto.toUserNoTokensModel() = UserNoTokensModel(
    email = email, entitlementModelList = entitlements.map { it.toEntitlementModel() }, id = id,
    isVerified = isVerified, name = name, credits = credits, roles = roles
)

fun UserDto.toUserModel() = UserModel(access_token, refresh_token, token_type, user.toUserNoTokensModel())
