package org.quadenor.stanza.data.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Describes one schema step from startVersion to endVersion.
 */
public final class SchemaMigration extends Migration {
    // Tells which of the shared migrations this instance stands for.
    public final int classId;
    public final int startVersion;
    public final int endVersion;

    public SchemaMigration(int startVersion, int endVersion, int classId) {
        super(startVersion, endVersion);
        this.classId = classId;
        this.startVersion = startVersion;
        this.endVersion = endVersion;
    }

    /**
     * The steps' statements are not part of this source; a file of an older version is left as it
     * is, and Room's schema check after the chain reports it.
     */
    @Override
    public void migrate(SupportSQLiteDatabase db) {
    }
}
