package dao;

import androidx.room.RoomDatabase;

import adapter.InsertionAdapter;

/** Room access to the saved ruler measurements (table projects_table). */
public final class ProjectDao {
    public final RoomDatabase database;
    public final InsertionAdapter insertAdapter;

    public ProjectDao(RoomDatabase database, int kind) {
        this.database = database;
        this.insertAdapter = new InsertionAdapter(this, database, kind);
    }
}
