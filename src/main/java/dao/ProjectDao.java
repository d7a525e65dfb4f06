/*
 * Runs Room calls on projects_table directly. One read maps every row to a LocationRecord, and one
 * delete removes a row matched by id inside a transaction. Both calls block on the database. The
 * insertion adapter is built here from this DAO and the given kind.
 */
package dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import adapter.InsertionAdapter;
import location.LocationRecord;

import java.util.ArrayList;
import java.util.List;

/** Room access to the saved ruler measurements (table projects_table). */
public final class ProjectDao {
    public final RoomDatabase database;
    public final InsertionAdapter insertAdapter;

    public ProjectDao(RoomDatabase database, int kind) {
        this.database = database;
        this.insertAdapter = new InsertionAdapter(this, database, kind);
    }

    /** Every saved ruler measurement, in table order (off the main thread, as Room requires). */
    public List<LocationRecord> getAllProjects() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM projects_table", 0);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            // Throws if a column is absent, so a renamed column fails here instead of reading the
            // wrong data.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int unitIndex = CursorUtil.getColumnIndexOrThrow(cursor, "unit");
            int modifyDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modifyDate");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            // Sized to the row count; an empty table gives an empty list.
            List<LocationRecord> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                list.add(new LocationRecord(cursor.getInt(idIndex), cursor.getString(unitIndex),
                        cursor.getString(modifyDateIndex), cursor.getString(nameIndex)));
            }
            return list;
        } finally {
            cursor.close();
            // Returns the query object to Room's pool, so it must not be used after this.
            query.release();
        }
    }

    /** Deletes one saved ruler measurement, matched by id (off the main thread). */
    public void deleteProject(LocationRecord record) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = database.compileStatement("DELETE FROM `projects_table` WHERE `id` = ?");
        statement.bindLong(1, record.recordId);
        // The delete is rolled back unless setTransactionSuccessful runs before endTransaction. An
        // id that matches no row deletes nothing and throws nothing.
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            try {
                // The statement is closed on every path, after the transaction has ended.
                statement.close();
            } catch (java.io.IOException ignored) {
            }
        }
    }
}
