/*
 * Reads the stored user as a flow that completes after its first emitted value.
 */
package org.quadenor.stanza.domain.useCases.user.local

import kotlinx.coroutines.flow.take

import org.quadenor.stanza.data.db.UserDBRepositoryImpl

class GetCurrentUser(
    private val userDBRepository: UserDBRepositoryImpl
) {
    operator fun invoke() = userDBRepository
        .getUser()
        .take(count = 1)
}
