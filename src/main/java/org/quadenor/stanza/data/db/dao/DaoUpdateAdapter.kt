/*
 * Binds entities to UPDATE statements for four tables, where each SET lists every column and a
 * WHERE clause matches on id; classId picks both the SQL and the binding: 0 for users, 1 for
 * books, 2 for collections and any other id for songs. Values are bound as for inserts, with JSON
 * or converter text for nested values and NULL for absent optional fields, and one extra
 * placeholder at the end carries the id for the WHERE clause. Because SET writes back the same id
 * the WHERE clause matches, an update never moves a row to another key, and an entity whose id has
 * no row changes nothing.
 */
package org.quadenor.stanza.data.db.dao

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.quadenor.stanza.data.db.AppDatabase_Impl
import org.quadenor.stanza.data.dto.UserNoTokensDto
import org.quadenor.stanza.data.dto.media.AuthorDto
import org.quadenor.stanza.data.dto.media.BookDto
import org.quadenor.stanza.data.dto.media.CollectionDto
import org.quadenor.stanza.data.dto.media.OwnerDto
import org.quadenor.stanza.data.dto.media.PublisherDto
import org.quadenor.stanza.data.dto.media.SongDto
import org.quadenor.stanza.data.dto.media.SongbookDto

/** Update statements keyed by id; [classId] selects the entity table. */
@Suppress("unchecked_cast")
class DaoUpdateAdapter(
    val __self: Any,
    __db: AppDatabase_Impl,
    val classId: Int
) : EntityDeletionOrUpdateAdapter<Any>(__db) {
    /**
     * Each statement has one more placeholder than columns: 8 for users, 11 for books and
     * collections, 18 for songs.
     */
    override fun createQuery(): String = when (classId) {
        0 -> "UPDATE `UserNoTokensDto` SET `id` = ?,`email` = ?,`entitlements` = ?,`isVerified` = ?,`name` = ?,`credits` = ?,`roles` = ? WHERE `id` = ?"
        1 -> "UPDATE `BookDto` SET `actualSongCount` = ?,`approvedSongCount` = ?,`cover` = ?,`id` = ?,`publishers` = ?,`title` = ?,`totalSongCount` = ?,`yearPublished` = ?,`needsReview` = ?,`reviewNotes` = ? WHERE `id` = ?"
        2 -> "UPDATE `CollectionDto` SET `cover` = ?,`createdAt` = ?,`deletedAt` = ?,`id` = ?,`owner` = ?,`ownerId` = ?,`songCount` = ?,`title` = ?,`updatedAt` = ?,`visibility` = ? WHERE `id` = ?"
        else -> "UPDATE `SongDto` SET `id` = ?,`title` = ?,`firstLine` = ?,`chorus` = ?,`yearPublished` = ?,`pdfKey` = ?,`copyrightText` = ?,`source` = ?,`isPublicDomain` = ?,`hasNoCopyright` = ?,`hasProjectorData` = ?,`authors` = ?,`topics` = ?,`songNumber` = ?,`rootId` = ?,`books` = ?,`arrangements` = ? WHERE `id` = ?"
    }

    /**
     * The cast follows classId, so id 1 must receive a BookDto here, while DaoInsertionAdapter's
     * id 1 takes a CollectionDto.
     */
    override fun bind(statement: SupportSQLiteStatement, entity: Any) {
        when (classId) {
            0 -> {
                val _item = entity as UserNoTokensDto
                statement.bindString(1, _item.id)
                statement.bindString(2, _item.email)
                // For id 0, __self must be a UserDao_Impl, since its converters encode
                // entitlements and roles.
                val _converters = (__self as UserDao_Impl).__converters
                statement.bindString(3, _converters.fromEntitlementList(_item.entitlements))
                statement.bindLong(4, if (_item.isVerified) 1 else 0)
                statement.bindString(5, _item.name)
                statement.bindLong(6, _item.credits.toLong())
                statement.bindString(7, _converters.fromStringList(_item.roles))
                // Placeholder 8 feeds the WHERE clause with the same id as placeholder 1, so a
                // user with id "abc" updates only the row whose id is "abc".
                statement.bindString(8, _item.id)
            }
            1 -> {
                val _item = entity as BookDto
                statement.bindLong(1, _item.actualSongCount.toLong())
                statement.bindLong(2, _item.approvedSongCount.toLong())
                statement.bindString(3, _item.cover)
                statement.bindLong(4, _item.id.toLong())
                // The stored publishers are rewritten in full as a JSON array; the update replaces
                // the list and does not merge it with the old one.
                val _tmp: String = Gson().toJson(_item.publishers, object : TypeToken<List<PublisherDto>>() {}.type)
                statement.bindString(5, _tmp)
                statement.bindString(6, _item.title)
                statement.bindLong(7, _item.totalSongCount.toLong())
                statement.bindLong(8, _item.yearPublished.toLong())
                statement.bindLong(9, if (_item.needsReview) 1 else 0)
                // A null reviewNotes clears the column to NULL.
                if (_item.reviewNotes == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindString(10, _item.reviewNotes)
                }
                // Index 11 repeats the book id for the WHERE clause.
                statement.bindLong(11, _item.id.toLong())
            }
            2 -> {
                val _item = entity as CollectionDto
                statement.bindString(1, _item.cover)
                statement.bindString(2, _item.createdAt)
                if (_item.deletedAt == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindString(3, _item.deletedAt)
                }
                statement.bindLong(4, _item.id.toLong())
                // The whole OwnerDto is stored as JSON, alongside ownerId in its own column.
                val _tmp: String = Gson().toJson(_item.owner, OwnerDto::class.java)
                statement.bindString(5, _tmp)
                statement.bindString(6, _item.ownerId)
                statement.bindLong(7, _item.songCount.toLong())
                statement.bindString(8, _item.title)
                if (_item.updatedAt == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindString(9, _item.updatedAt)
                }
                statement.bindString(10, _item.visibility)
                // Index 11 repeats the collection id for the WHERE clause.
                statement.bindLong(11, _item.id.toLong())
            }
            else -> {
                val _item = entity as SongDto
                statement.bindLong(1, _item.id.toLong())
                statement.bindString(2, _item.title)
                statement.bindString(3, _item.firstLine)
                statement.bindString(4, _item.chorus)
                statement.bindLong(5, _item.yearPublished.toLong())
                if (_item.pdfKey == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindString(6, _item.pdfKey)
                }
                statement.bindString(7, _item.copyrightText)
                if (_item.source == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindString(8, _item.source)
                }
                statement.bindLong(9, if (_item.isPublicDomain) 1 else 0)
                statement.bindLong(10, if (_item.hasNoCopyright) 1 else 0)
                statement.bindLong(11, if (_item.hasProjectorData) 1 else 0)
                // For songs, __self must be a MyLibraryDao_Impl, because topics go through its
                // converters.
                val _converters = (__self as MyLibraryDao_Impl).__converters
                val _tmp: String = Gson().toJson(_item.authors, object : TypeToken<List<AuthorDto>>() {}.type)
                statement.bindString(12, _tmp)
                statement.bindString(13, _converters.fromStringList(_item.topics))
                if (_item.songNumber == null) {
                    statement.bindNull(14)
                } else {
                    statement.bindLong(14, _item.songNumber.toLong())
                }
                if (_item.rootId == null) {
                    statement.bindNull(15)
                } else {
                    statement.bindLong(15, _item.rootId.toLong())
                }
                // Gson.toJson(null) yields the text "null", so this check is what keeps a song
                // with no books as SQL NULL.
                val _tmp_1: String? = if (_item.books == null) {
                    null
                } else {
                    Gson().toJson(_item.books, object : TypeToken<List<SongbookDto>>() {}.type)
                }
                if (_tmp_1 == null) {
                    statement.bindNull(16)
                } else {
                    statement.bindString(16, _tmp_1)
                }
                // Arrangements are nested SongDto objects, each serialized in full into this one
                // column.
                val _tmp_2: String = Gson().toJson(_item.arrangements, object : TypeToken<List<SongDto>>() {}.type)
                statement.bindString(17, _tmp_2)
                // Index 18 repeats the song id: for a song with id 42, placeholders 1 and 18 both
                // bind 42, so the row keeps its key.
                statement.bindLong(18, _item.id.toLong())
            }
        }
    }
}
