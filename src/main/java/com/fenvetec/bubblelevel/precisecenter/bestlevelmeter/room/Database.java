/*
 * Declares a Room database exposing a location DAO and a project DAO, plus a shared volatile
 * instance field and lock object.
 */
package com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.room;

import androidx.room.RoomDatabase;

import dao.LocationDao;
import dao.ProjectDao;

public abstract class Database extends RoomDatabase {

    public abstract LocationDao locationDao();

    public abstract ProjectDao projectDao();

    public static volatile Database instance;
    public static final Object lock = new Object();
}
