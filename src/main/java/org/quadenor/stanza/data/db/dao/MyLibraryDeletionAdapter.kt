/*
 * Builds the DELETE statement Room runs for one My Library table and binds the id of the song,
 * book or collection it is given.
 */
package org.quadenor.stanza.data.db.dao

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import org.quadenor.stanza.data.db.AppDatabase_Impl
import org.quadenor.stanza.data.dto.media.BookDto
import org.quadenor.stanza.data.dto.media.CollectionDto
import org.quadenor.stanza.data.dto.media.SongDto

/** Deletes a song, book or collection row by its id. */
class MyLibraryDeletionAdapter(__db: AppDatabase_Impl, private val table: String) :
    EntityDeletionOrUpdateAdapter<Any>(__db) {
    /**
     * The table name is written into the SQL text, so each adapter serves one table and only the
     * id is a bound parameter.
     */
    override fun createQuery(): String = "DELETE FROM `$table` WHERE `id` = ?"

    public override fun bind(statement: SupportSQLiteStatement, entity: Any) {
        // An entity that is neither a SongDto nor a BookDto is cast to CollectionDto, so any other
        // type throws ClassCastException here.
        val id = when (entity) {
            is SongDto -> entity.id
            is BookDto -> entity.id
            else -> (entity as CollectionDto).id
        }
        // The id fills the single placeholder, index 1, as a long.
        statement.bindLong(1, id.toLong())
    }
}
