/*
 * A plain holder whose fields all start null and stay null until they are assigned from outside.
 */
package dao;

import androidx.room.RoomDatabase;

import adapter.InsertionAdapter;

/** Room access to the saved altitudes (table location_data); Database_Impl fills it in. */
public final class LocationDao {
    public RoomDatabase database;
    public InsertionAdapter insertionAdapter;
    public LocationStatement deleteStatement;
    public LocationStatement updateStatement;
}
