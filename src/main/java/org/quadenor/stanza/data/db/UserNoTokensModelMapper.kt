package org.quadenor.stanza.data.dto

import org.quadenor.stanza.domain.models.EntitlementModel
import org.quadenor.stanza.domain.models.UserNoTokensModel

/** Stand-in until the data layer's own mapper is merged: the stored user as the screens use it. */
fun UserNoTokensDto.toUserNoTokensModel() = UserNoTokensModel(
    email = email,
    entitlementModelList = entitlements.map {
        EntitlementModel(it.id, it.name, it.createdAt, it.expiresAt, it.duration, it.status, it.source)
    },
    id = id,
    isVerified = isVerified,
    name = name,
    credits = credits,
    roles = roles
)
