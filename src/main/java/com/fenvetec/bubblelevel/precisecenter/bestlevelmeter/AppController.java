/*
 * Runs first when the process starts. It publishes itself as instance, opens the preferences file
 * named by a string resource, and builds the Room database named level_database. The static fields
 * let any screen reach these shared objects without holding a Context.
 */
package com.fenvetec.bubblelevel.precisecenter.bestlevelmeter;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.room.Room;

import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.room.Database;

/**
 * The app's Application: holds what the screens share (the Room database, the preferences) and the
 * purchase flags, which start unpaid and are set only by the app's own purchase code.
 */
public class AppController extends Application {

    /**
     * Null until onCreate runs; getInstance returns whatever is stored here.
     */
    public static AppController instance;
    public static Database database;
    public static SharedPreferences preferences;
    /**
     * prefs and preferences point to the same SharedPreferences object.
     */
    public static SharedPreferences prefs;

    public static boolean inAppPurchased, weeklySubscribed, monthlySubscribed, yearlySubscribed;
    public static boolean weeklyInProgress, monthlyInProgress, yearlyInProgress;
    public static boolean isPremium, isSubscribed, isLifetime, isLifetimeUnlocked, isAdsRemoved, isToolsUnlocked;
    public static boolean isInAppPurchased, isWeeklySub, isMonthlySub, isYearlySub;
    public static boolean isInApp, isWeekly, isMonthly, isYearly;

    public static AppController getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // MODE_PRIVATE keeps the file private to the app.
        preferences = getSharedPreferences(getString(R.string.prefs_name), MODE_PRIVATE);
        prefs = preferences;
        // Room builds the database object here but opens the file only on first access, so
        // onCreate does no disk work for it.
        database = Room.databaseBuilder(this, Database.class, "level_database").build();
    }
}
