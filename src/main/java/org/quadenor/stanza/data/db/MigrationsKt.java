package org.quadenor.stanza.data.db;

/**
 * One class serves every step; the third constructor argument picks the step's behaviour.
 */
public abstract class MigrationsKt {
    public static final MigrationsKt$OneToTwoMigration$1 OneToTwoMigration;
    public static final MigrationsKt$OneToTwoMigration$1 TwoToThreeMigration;
    public static final MigrationsKt$OneToTwoMigration$1 ThreeToFourMigration;
    public static final MigrationsKt$OneToTwoMigration$1 FourToFiveMigration;
    public static final MigrationsKt$OneToTwoMigration$1 FiveToSixMigration;
    public static final MigrationsKt$OneToTwoMigration$1 SixToSevenMigration;
    public static final MigrationsKt$OneToTwoMigration$1 SevenToEightMigration;

    static {
        // Steps chain 1→2→…→8 with no gaps, so any older version can reach 8.
        MigrationsKt$OneToTwoMigration$1 migration = new MigrationsKt$OneToTwoMigration$1(1, 2, 0);
        OneToTwoMigration = migration;
        // Each step gets a distinct classId, 0 to 6; do not reuse one, or two steps share
        // behaviour.
        MigrationsKt$OneToTwoMigration$1 migration2 = new MigrationsKt$OneToTwoMigration$1(2, 3, 6);
        TwoToThreeMigration = migration2;
        MigrationsKt$OneToTwoMigration$1 migration3 = new MigrationsKt$OneToTwoMigration$1(3, 4, 5);
        ThreeToFourMigration = migration3;
        MigrationsKt$OneToTwoMigration$1 migration4 = new MigrationsKt$OneToTwoMigration$1(4, 5, 2);
        FourToFiveMigration = migration4;
        MigrationsKt$OneToTwoMigration$1 migration5 = new MigrationsKt$OneToTwoMigration$1(5, 6, 1);
        FiveToSixMigration = migration5;
        MigrationsKt$OneToTwoMigration$1 migration6 = new MigrationsKt$OneToTwoMigration$1(6, 7, 4);
        SixToSevenMigration = migration6;
        MigrationsKt$OneToTwoMigration$1 migration7 = new MigrationsKt$OneToTwoMigration$1(7, 8, 3);
        SevenToEightMigration = migration7;
    }
}
