/*
 * The Room delegate for the app's database. createAllTables builds projects_table and
 * location_data, and dropAllTables removes both. onOpen hands each opened connection back to
 * Database_Impl. The schema version passed in goes to Room's base class, which compares it with
 * the stored version.
 */
package callback;

import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.room.Database_Impl;

/** Room's open callback for the app's database: the schema of its two tables. */
public final class OpenCallback extends RoomOpenHelper.Delegate {

    public final Database_Impl database;

    /**
     * Only version reaches the superclass; the database reference is kept so that onOpen can call
     * back into it.
     */
    public OpenCallback(Database_Impl database, int version, int kind) {
        super(version);
        this.database = database;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        // IF NOT EXISTS makes a repeated call harmless. Every column is NOT NULL, so inserted rows
        // need a value for each field.
        db.execSQL("CREATE TABLE IF NOT EXISTS `projects_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                + " `unit` TEXT NOT NULL, `modifyDate` TEXT NOT NULL, `name` TEXT NOT NULL)");
        // The column names set and check are quoted with backticks because both are SQL keywords
        // and would not parse bare.
        db.execSQL("CREATE TABLE IF NOT EXISTS `location_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                + " `saved` INTEGER NOT NULL, `set` INTEGER NOT NULL, `name` TEXT NOT NULL, `time` INTEGER NOT NULL,"
                + " `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `accuracy` REAL NOT NULL,"
                + " `altitude` REAL NOT NULL, `altitudeReal` REAL NOT NULL, `verticalAccuracy` REAL NOT NULL,"
                + " `speed` REAL NOT NULL, `speedAccuracy` REAL NOT NULL, `bearing` REAL NOT NULL,"
                + " `bearingAccuracy` REAL NOT NULL, `provider` TEXT NOT NULL, `check` TEXT NOT NULL,"
                + " `satellites` INTEGER NOT NULL)");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        // IF EXISTS lets the drop succeed even when a table was never created.
        db.execSQL("DROP TABLE IF EXISTS `projects_table`");
        db.execSQL("DROP TABLE IF EXISTS `location_data`");
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        // Every open, first creation included, ends here, so Database_Impl gets the live
        // connection.
        database.opened(db);
    }
}
