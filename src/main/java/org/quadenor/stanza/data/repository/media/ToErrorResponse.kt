package org.quadenor.stanza.data.repository.media

import org.quadenor.stanza.data.repository.user.UserRepositoryImpl
import org.quadenor.stanza.domain.StanzaApiResponse

/** A request that threw gets the same 503 error response as the user repository gives. */
fun Exception.toErrorResponse(): StanzaApiResponse = UserRepositoryImpl.errorResponse(message)
