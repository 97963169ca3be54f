/*
 * Writes SyncSongListDto rows through Room: createQuery supplies the insert statement, and bind
 * fills its two placeholders from one entity.
 */
package org.quadenor.stanza.data.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import org.quadenor.stanza.data.db.AppDatabase_Impl;
import org.quadenor.stanza.data.dto.SyncSongListDto;

public final class SyncSongListInsertionAdapter extends EntityInsertionAdapter<SyncSongListDto> {
    @Override // androidx.room.EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement statement, SyncSongListDto entity) {
        // Indexes are 1-based and follow the column order in createQuery, so id must go to 1 and
        // content to 2.
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getContent());
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        // OR ABORT makes a key conflict fail this statement and undo its changes rather than
        // replace the row.
        return "INSERT OR ABORT INTO `SyncSongListDto` (`id`,`content`) VALUES (?,?)";
    }

    public SyncSongListInsertionAdapter(AppDatabase_Impl database) {
        super(database);
    }
}
