package org.quadenor.stanza.data.db.dao

/**
 * Replaces every row of one My Library table with [list], inside the caller's transaction:
 * [kind] 0 books, 1 collections, 2 songs.
 */
class MyLibraryTransaction(
    private val dao: MyLibraryDao_Impl,
    private val list: List<Any>,
    private val kind: Int
) : suspend () -> Unit {
    override suspend fun invoke() {
        val deleteAll = dao.__preparedStmtsOfDeleteAll[kind]
        val upsertion = when (kind) {
            0 -> dao.__upsertionAdapterOfBookDto
            1 -> dao.__upsertionAdapterOfCollectionDto
            else -> dao.__upsertionAdapterOfSongDto
        }
        dao.write {
            val _stmt = deleteAll.acquire()
            try {
                _stmt.executeUpdateDelete()
            } finally {
                deleteAll.release(_stmt)
            }
            upsertion.upsert(list)
        }
    }
}
