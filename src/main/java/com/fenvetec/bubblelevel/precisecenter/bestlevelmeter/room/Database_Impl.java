/*
 * Implements the Room database over two tables, projects_table and location_data. createOpenHelper
 * wraps the configuration in a RoomOpenHelper with fixed schema hashes and hands it to the
 * configured factory. When the file opens, the callback calls opened, which stores the database
 * and starts the invalidation tracker that createInvalidationTracker builds over the same two
 * tables. Each DAO is created lazily, at most once per database object, using double-checked
 * locking on this with volatile fields. No type converters, auto-migration specs or
 * auto-migrations are declared.
 */
package com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.room;

import kotlin.jvm.internal.Intrinsics;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import dao.LocationDao;
import dao.LocationStatement;
import dao.ProjectDao;

import callback.OpenCallback;

import android.content.Context;


import adapter.InsertionAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class Database_Impl extends Database {
  public volatile ProjectDao _projectDao;

  public volatile LocationDao _locationDao;

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // schema identity hash and legacy hash
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new OpenCallback(this, 1, 1), "bf6847e8d97d56b86b2fe081f11e843f", "b0cb9ccf90b082b8c4fc10ef7b77b1de");
    final Context context = config.context;
    Intrinsics.checkNotNullParameter(context, "context");
    // The helper configuration carries the file name and the Room callback; the factory taken from
    // the configuration chooses the SQLite implementation that is returned.
    final SupportSQLiteOpenHelper.Configuration _helperConfig = new SupportSQLiteOpenHelper.Configuration(context, config.name, _openCallback, false, false);
    return config.sqliteOpenHelperFactory.create(_helperConfig);
  }

  @Override
  public void clearAllTables() {
    final SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
    // Both tables are cleared in one transaction, so a failing DELETE skips
    // setTransactionSuccessful and neither table is left half-cleared.
    beginTransaction();
    try {
      _db.execSQL("DELETE FROM `projects_table`");
      _db.execSQL("DELETE FROM `location_data`");
      setTransactionSuccessful();
    } finally {
      // Running endTransaction in finally closes the transaction even when a DELETE throws;
      // otherwise it would stay open on the connection.
      endTransaction();
    }
  }

  /** Called by the open callback once the file is open: Room's tracker starts on it. */
  public final void opened(final SupportSQLiteDatabase db) {
    mDatabase = db;
    internalInitInvalidationTracker(db);
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These table names must match the tables cleared above; the empty maps mean no shadow tables
    // and no views are tracked.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "projects_table", "location_data");
  }

  @Override
  public final Map getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Both DAOs map to empty lists, so Room needs no type converters supplied for them at build
    // time.
    _typeConvertersMap.put(ProjectDao.class, Collections.emptyList());
    _typeConvertersMap.put(LocationDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final Set getRequiredAutoMigrationSpecs() {
    final HashSet<Class<?>> _autoMigrationSpecsSet = new HashSet<Class<?>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final List getAutoMigrations(final Map autoMigrationSpecs) {
    final List _autoMigrations = new ArrayList<>();
    return _autoMigrations;
  }

  @Override
  public final LocationDao locationDao() {
    // The fast path reads the volatile field without locking, because once the field is set it is
    // never replaced.
    if (this._locationDao != null) {
      return this._locationDao;
    } else {
      synchronized(this) {
        // The field is rechecked under the lock, so two threads that both passed the first check
        // still build only one DAO.
        if(this._locationDao == null) {
          final LocationDao _dao = new LocationDao();
          _dao.database = this;
          _dao.insertionAdapter = new InsertionAdapter(_dao, this, 7);
          _dao.deleteStatement = new LocationStatement(_dao, this, 0);
          _dao.updateStatement = new LocationStatement(_dao, this, 1);
          // The DAO is assigned only after every field is wired, so a thread reading the volatile
          // field never sees a half-built DAO.
          this._locationDao = _dao;
        }
        return this._locationDao;
      }
    }
  }

  @Override
  public final ProjectDao projectDao() {
    if (this._projectDao != null) {
      return this._projectDao;
    } else {
      synchronized(this) {
        if(this._projectDao == null) {
          // Follows the same lazy, double-checked pattern as locationDao, but the whole DAO is
          // built in one constructor call.
          this._projectDao = new ProjectDao(this, 0);
        }
        return this._projectDao;
      }
    }
  }
}
