package org.quadenor.stanza.data.db;

/**
 * One class serves every step; the third constructor argument picks the step's behaviour.
 */
public abstract class Migrations {
    public static final SchemaMigration OneToTwoMigration;
    public static final SchemaMigration TwoToThreeMigration;
    public static final SchemaMigration ThreeToFourMigration;
    public static final SchemaMigration FourToFiveMigration;
    public static final SchemaMigration FiveToSixMigration;
    public static final SchemaMigration SixToSevenMigration;
    public static final SchemaMigration SevenToEightMigration;

    static {
        // Steps chain 1→2→…→8 with no gaps, so any older version can reach 8.
        SchemaMigration migration = new SchemaMigration(1, 2, 0);
        OneToTwoMigration = migration;
        // Each step gets a distinct classId, 0 to 6; do not reuse one, or two steps share
        // behaviour.
        SchemaMigration migration2 = new SchemaMigration(2, 3, 6);
        TwoToThreeMigration = migration2;
        SchemaMigration migration3 = new SchemaMigration(3, 4, 5);
        ThreeToFourMigration = migration3;
        SchemaMigration migration4 = new SchemaMigration(4, 5, 2);
        FourToFiveMigration = migration4;
        SchemaMigration migration5 = new SchemaMigration(5, 6, 1);
        FiveToSixMigration = migration5;
        SchemaMigration migration6 = new SchemaMigration(6, 7, 4);
        SixToSevenMigration = migration6;
        SchemaMigration migration7 = new SchemaMigration(7, 8, 3);
        SevenToEightMigration = migration7;
    }
}
