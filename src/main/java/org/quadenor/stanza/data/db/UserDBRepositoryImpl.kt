/*
 * Wraps the user DAO: saveUser writes through a DaoCallable inside a Room transaction, getUser
 * maps each emitted DTO to a domain model, deleteUser calls the DAO directly.
 */
package org.quadenor.stanza.data.db

import androidx.room.CoroutinesRoom
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.quadenor.stanza.data.db.dao.UserDao_Impl
import org.quadenor.stanza.data.db.dao.DaoCallable
import org.quadenor.stanza.data.dto.UserNoTokensDto
import org.quadenor.stanza.data.dto.toUserNoTokensModel
import org.quadenor.stanza.domain.models.UserNoTokensModel

class UserDBRepositoryImpl(private val userDao: UserDao_Impl) {
    suspend fun saveUser(user: UserNoTokensDto) {
        CoroutinesRoom.execute(userDao.__db, true, DaoCallable(userDao, 0, user))
    }

    /**
     * A null emission stays null, so observers also see the absence of a user.
     */
    fun getUser(): Flow<UserNoTokensModel?> = userDao.getUser().map { it?.toUserNoTokensModel() }

    suspend fun deleteUser() = userDao.deleteUser()
}
