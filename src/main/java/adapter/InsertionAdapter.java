/*
 * Room insert adapter that serves two tables, with kind choosing both the SQL text and the
 * binding. Kind and entity must therefore agree: a LocationData with kind 7, and a LocationRecord
 * with any other value.
 */
package adapter;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import location.LocationData;
import location.LocationRecord;

/** Inserts one row: kind 7 a saved altitude (location_data), else a ruler measurement (projects_table). */
public final class InsertionAdapter extends EntityInsertionAdapter<Object> {
    public final Object dao;
    public final int kind;

    public InsertionAdapter(Object dao, RoomDatabase database, int kind) {
        super(database);
        this.dao = dao;
        this.kind = kind;
    }

    @Override
    protected String createQuery() {
        if (kind == 7) {
            // nullif(?, 0) turns an id of 0 into NULL, letting SQLite generate the key for an
            // integer primary key. Any other id is inserted as given, and under OR ABORT a clash
            // with an existing row fails the insert.
            return "INSERT OR ABORT INTO `location_data` (`id`,`saved`,`set`,`name`,`time`,`latitude`,`longitude`,"
                    + "`accuracy`,`altitude`,`altitudeReal`,`verticalAccuracy`,`speed`,`speedAccuracy`,`bearing`,"
                    + "`bearingAccuracy`,`provider`,`check`,`satellites`) "
                    + "VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        }
        return "INSERT OR ABORT INTO `projects_table` (`id`,`unit`,`modifyDate`,`name`) VALUES (nullif(?, 0),?,?,?)";
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, Object entity) {
        if (kind == 7) {
            bindLocation(statement, (LocationData) entity);
            return;
        }
        // With any kind other than 7 the entity must be a LocationRecord; anything else throws
        // ClassCastException here.
        LocationRecord record = (LocationRecord) entity;
        statement.bindLong(1, record.recordId);
        // There is no bindNull branch, so these string fields must be non-null; the framework's
        // bindString rejects null.
        statement.bindString(2, record.unit);
        statement.bindString(3, record.modifyDate);
        statement.bindString(4, record.name);
    }

    /** Binds every column of location_data, id first, in the table's order (parameters 1 to 18). */
    public static void bindLocation(SupportSQLiteStatement statement, LocationData data) {
        statement.bindLong(1, data.recordId);
        // SQLite has no boolean type, so saved and set are stored as 1 or 0.
        statement.bindLong(2, data.saved ? 1 : 0);
        statement.bindLong(3, data.set ? 1 : 0);
        statement.bindString(4, data.locationName);
        statement.bindLong(5, data.time);
        statement.bindDouble(6, data.latitude);
        statement.bindDouble(7, data.longitude);
        statement.bindDouble(8, data.accuracy);
        statement.bindDouble(9, data.altitude);
        statement.bindDouble(10, data.altitudeReal);
        statement.bindDouble(11, data.verticalAccuracy);
        statement.bindDouble(12, data.speed);
        statement.bindDouble(13, data.speedAccuracy);
        statement.bindDouble(14, data.bearing);
        statement.bindDouble(15, data.bearingAccuracy);
        statement.bindString(16, data.provider);
        statement.bindString(17, data.check);
        statement.bindLong(18, data.satellites);
    }
}
