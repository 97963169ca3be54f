/*
 * Holds one SchemaMigration for each step from schema version 1 to 8, each built in the static
 * block below, which runs when the class is first used, so every field is set before any caller
 * reads it. In each, the first two arguments are the versions the step goes from and to.
 */
package org.quadenor.stanza.data.db;

public abstract class Migrations {
    public static final SchemaMigration OneToTwoMigration;
    public static final SchemaMigration TwoToThreeMigration;
    public static final SchemaMigration ThreeToFourMigration;
    public static final SchemaMigration FourToFiveMigration;
    public static final SchemaMigration FiveToSixMigration;
    public static final SchemaMigration SixToSevenMigration;
    public static final SchemaMigration SevenToEightMigration;

    static {
        OneToTwoMigration = new SchemaMigration(1, 2, 0);
        TwoToThreeMigration = new SchemaMigration(2, 3, 6);
        ThreeToFourMigration = new SchemaMigration(3, 4, 5);
        FourToFiveMigration = new SchemaMigration(4, 5, 2);
        FiveToSixMigration = new SchemaMigration(5, 6, 1);
        SixToSevenMigration = new SchemaMigration(6, 7, 4);
        SevenToEightMigration = new SchemaMigration(7, 8, 3);
    }
}
