package org.quadenor.stanza.data.db

import androidx.room.CoroutinesRoom
import okhttp3.Dispatcher
import org.quadenor.stanza.data.db.dao.SaveUserCallable
import org.quadenor.stanza.data.dto.UserNoTokensDto

class UserDBRepositoryImpl(private val userDao: Dispatcher) {
    suspend fun saveUser(user: UserNoTokensDto) {
        // The database comes from executorServiceOrNull; the cast fails unless it holds an
        // AppDatabase_Impl.
        CoroutinesRoom.execute(userDao.executorServiceOrNull as AppDatabase_Impl, SaveUserCallable(userDao, 0, user))
    }
}
