/*
 * One Room adapter class covering two statements on location_data, chosen by kind at construction.
 * Room compiles the SQL that createQuery returns and calls bind once for each entity.
 */
package dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import adapter.InsertionAdapter;
import location.LocationData;

/** Deletes (kind 0) or updates (kind 1) saved altitudes, matched by id. */
public final class LocationStatement extends EntityDeletionOrUpdateAdapter<LocationData> {
    public final LocationDao dao;
    public final int kind;

    public LocationStatement(LocationDao dao, RoomDatabase database, int kind) {
        super(database);
        this.dao = dao;
        this.kind = kind;
    }

    @Override
    protected String createQuery() {
        // Kind 0 deletes; every other kind updates.
        if (kind == 0) {
            return "DELETE FROM `location_data` WHERE `id` = ?";
        }
        // OR ABORT makes a constraint failure stop this statement and undo its changes.
        return "UPDATE OR ABORT `location_data` SET `id` = ?,`saved` = ?,`set` = ?,`name` = ?,`time` = ?,"
                + "`latitude` = ?,`longitude` = ?,`accuracy` = ?,`altitude` = ?,`altitudeReal` = ?,"
                + "`verticalAccuracy` = ?,`speed` = ?,`speedAccuracy` = ?,`bearing` = ?,`bearingAccuracy` = ?,"
                + "`provider` = ?,`check` = ?,`satellites` = ? WHERE `id` = ?";
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, LocationData data) {
        if (kind == 0) {
            statement.bindLong(1, data.recordId);
            return;
        }
        // bindLocation must fill parameters 1 to 18 in the column order above; parameter 19 is the
        // id in the WHERE clause.
        InsertionAdapter.bindLocation(statement, data);
        statement.bindLong(19, data.recordId);
    }
}
