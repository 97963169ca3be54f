/*
 * Binds entity objects to INSERT statements for four tables, with classId choosing both the SQL
 * and the matching binding: 0 for users, 1 for collections, 2 for songs and any other id for
 * books. Room compiles the statement from createQuery and calls bind once per entity, so every
 * placeholder index used in bind must follow the column order of that SQL. Nested values are
 * stored as text, either JSON from Gson or strings from the DAO's converters, and absent optional
 * fields are bound as SQL NULL. These ids do not line up with DaoUpdateAdapter's, where 1 means
 * books and 2 means collections.
 */
package org.quadenor.stanza.data.db.dao

import androidx.room.EntityInsertionAdapter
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

/** Insert adapters; [classId] selects the entity table. */
@Suppress("unchecked_cast")
class DaoInsertionAdapter(
    val __self: Any,
    __db: AppDatabase_Impl,
    val classId: Int
) : EntityInsertionAdapter<Any>(__db) {
    /**
     * Each string's column list and placeholder count must stay in step with the bind branch of
     * the same id; for songs that is 17 columns and 17 placeholders.
     */
    override fun createQuery(): String = when (classId) {
        0 -> "INSERT INTO `UserNoTokensDto` (`id`,`email`,`entitlements`,`isVerified`,`name`,`credits`,`roles`) VALUES (?,?,?,?,?,?,?)"
        1 -> "INSERT INTO `CollectionDto` (`cover`,`createdAt`,`deletedAt`,`id`,`owner`,`ownerId`,`songCount`,`title`,`updatedAt`,`visibility`) VALUES (?,?,?,?,?,?,?,?,?,?)"
        2 -> "INSERT INTO `SongDto` (`id`,`title`,`firstLine`,`chorus`,`yearPublished`,`pdfKey`,`copyrightText`,`source`,`isPublicDomain`,`hasNoCopyright`,`hasProjectorData`,`authors`,`topics`,`songNumber`,`rootId`,`books`,`arrangements`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        else -> "INSERT INTO `BookDto` (`actualSongCount`,`approvedSongCount`,`cover`,`id`,`publishers`,`title`,`totalSongCount`,`yearPublished`,`needsReview`,`reviewNotes`) VALUES (?,?,?,?,?,?,?,?,?,?)"
    }

    /**
     * The entity arrives as Any and is cast by classId, so passing a DTO of the wrong type for
     * this adapter's id throws ClassCastException.
     */
    override fun bind(statement: SupportSQLiteStatement, entity: Any) {
        when (classId) {
            0 -> {
                val _item = entity as UserNoTokensDto
                statement.bindString(1, _item.id)
                statement.bindString(2, _item.email)
                // For id 0, __self must be a UserDao_Impl, because its converters turn
                // entitlements and roles into text.
                val _converters = (__self as UserDao_Impl).__converters
                statement.bindString(3, _converters.fromEntitlementList(_item.entitlements))
                // Booleans are stored as 1 or 0, which the read path turns back into true or
                // false.
                statement.bindLong(4, if (_item.isVerified) 1 else 0)
                statement.bindString(5, _item.name)
                statement.bindLong(6, _item.credits.toLong())
                statement.bindString(7, _converters.fromStringList(_item.roles))
            }
            1 -> {
                val _item = entity as CollectionDto
                statement.bindString(1, _item.cover)
                statement.bindString(2, _item.createdAt)
                // An absent deletedAt becomes SQL NULL rather than a string, and updatedAt below
                // follows the same rule.
                if (_item.deletedAt == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindString(3, _item.deletedAt)
                }
                statement.bindLong(4, _item.id.toLong())
                // The whole owner object is stored as one JSON string, while ownerId keeps its own
                // column.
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
            }
            2 -> {
                val _item = entity as SongDto
                statement.bindLong(1, _item.id.toLong())
                statement.bindString(2, _item.title)
                statement.bindString(3, _item.firstLine)
                statement.bindString(4, _item.chorus)
                // Int values widen to Long when bound, so no value is lost.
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
                // Only topics go through the DAO converters, so for id 2 __self must be a
                // MyLibraryDao_Impl; authors, books and arrangements are written with Gson.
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
                // The null check is needed because Gson.toJson(null) yields the text "null";
                // without it, a song with no books would store that string instead of NULL.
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
                // Arrangements are a list of SongDto, so each nested song is serialized in full
                // into this one JSON column.
                val _tmp_2: String = Gson().toJson(_item.arrangements, object : TypeToken<List<SongDto>>() {}.type)
                statement.bindString(17, _tmp_2)
            }
            else -> {
                val _item = entity as BookDto
                statement.bindLong(1, _item.actualSongCount.toLong())
                statement.bindLong(2, _item.approvedSongCount.toLong())
                statement.bindString(3, _item.cover)
                statement.bindLong(4, _item.id.toLong())
                // Publishers are written as a JSON array of PublisherDto in a single column.
                val _tmp: String = Gson().toJson(_item.publishers, object : TypeToken<List<PublisherDto>>() {}.type)
                statement.bindString(5, _tmp)
                statement.bindString(6, _item.title)
                statement.bindLong(7, _item.totalSongCount.toLong())
                statement.bindLong(8, _item.yearPublished.toLong())
                statement.bindLong(9, if (_item.needsReview) 1 else 0)
                // A missing reviewNotes is bound as NULL, which stays distinct from an empty note.
                if (_item.reviewNotes == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindString(10, _item.reviewNotes)
                }
            }
        }
    }
}
