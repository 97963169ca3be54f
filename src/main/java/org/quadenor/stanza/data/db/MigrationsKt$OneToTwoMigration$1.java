package org.quadenor.stanza.data.db;

/**
 * Describes one schema step from startVersion to endVersion.
 */
public final class MigrationsKt$OneToTwoMigration$1 {
    // Tells which of the shared migrations this instance stands for.
    public final int classId;
    public final int startVersion;
    public final int endVersion;

    public MigrationsKt$OneToTwoMigration$1(int startVersion, int endVersion, int classId) {
        this.classId = classId;
        this.startVersion = startVersion;
        this.endVersion = endVersion;
    }
}
