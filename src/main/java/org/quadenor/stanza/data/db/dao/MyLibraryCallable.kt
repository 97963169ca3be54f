/*
 * Pairs one My Library entity with the upsert and delete adapters for its table and, when called,
 * applies one of them inside a database transaction. Each subclass fixes the entity type and takes
 * the matching adapter pair from MyLibraryDao_Impl, so callers supply only the row and the op.
 */
package org.quadenor.stanza.data.db.dao

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityUpsertionAdapter
import java.util.concurrent.Callable
import org.quadenor.stanza.data.dto.media.BookDto
import org.quadenor.stanza.data.dto.media.CollectionDto
import org.quadenor.stanza.data.dto.media.SongDto

/** Upserts ([op] 1) or deletes ([op] 0) one My Library row in a transaction. */
open class MyLibraryCallable(
    private val dao: MyLibraryDao_Impl,
    private val entity: Any,
    private val op: Int,
    private val upsertion: EntityUpsertionAdapter<Any>,
    private val deletion: EntityDeletionOrUpdateAdapter<Any>
) : Callable<Unit> {
    override fun call() {
        dao.__db.beginTransaction()
        try {
            // Any op other than 1, not only 0, takes the delete path.
            if (op == 1) upsertion.upsert(entity) else deletion.handle(entity)
            // Skipped when the adapter throws, so endTransaction in the finally block rolls the
            // change back and the exception propagates out of call.
            dao.__db.setTransactionSuccessful()
        } finally {
            dao.__db.endTransaction()
        }
    }
}

class SongCallable(dao: MyLibraryDao_Impl, song: SongDto, op: Int) :
    MyLibraryCallable(dao, song, op, dao.__upsertionAdapterOfSongDto, dao.__deletionAdapterOfSongDto)

class BookCallable(dao: MyLibraryDao_Impl, book: BookDto, op: Int) :
    MyLibraryCallable(dao, book, op, dao.__upsertionAdapterOfBookDto, dao.__deletionAdapterOfBookDto)

class CollectionCallable(dao: MyLibraryDao_Impl, collection: CollectionDto, op: Int) :
    MyLibraryCallable(dao, collection, op, dao.__upsertionAdapterOfCollectionDto, dao.__deletionAdapterOfCollectionDto)
