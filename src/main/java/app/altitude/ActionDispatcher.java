/*
 * Runs one of a fixed set of small actions each time invoke is called, chosen by the index given
 * to the constructor. Index 1 reads every row of the location_data table through the Room DAO that
 * AppController.database holds, and returns the rows as a list of LocationData. Indexes 2 and 3
 * hand off to static AngleMeterActivity methods and return whatever those return. The other
 * indexes either pass a fixed event name and label to AdvertAnalytics.logFirebaseItemSelect or do
 * nothing, and two of them also zero the shared AdController.interstitialCounter. The instance
 * keeps no state between calls, so it can be invoked any number of times.
 */
package app.altitude;

import android.database.Cursor;

import app.ads.AdController;
import kotlin.jvm.functions.Function0;
import dao.LocationDao;
import location.LocationData;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import kotlin.Unit;

import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.AppController;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.advert.AdvertAnalytics;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.room.Database;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.AngleMeterActivity;

import java.util.ArrayList;

/**
 * One Function0 whose action is fixed at construction by caseIndex. Every case except 1, 2 and 3
 * returns Unit.INSTANCE, and any index without its own case, negative ones included, runs the
 * default branch.
 */
public final class ActionDispatcher implements Function0 {
    /**
     * Read on every invoke; because it is final, one instance always runs the same branch, and a
     * different action needs a new ActionDispatcher.
     */
    public final int caseIndex;

    public ActionDispatcher(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public final Object invoke() {
        // Shared return value for every branch that produces no data.
        Unit unitValue = Unit.INSTANCE;
        switch (this.caseIndex) {
            // Indexes 0, 8, 9 and 10 have no side effect and only return Unit.
            case 0:
                return unitValue;
            case 1: {
                // The event is sent before the database checks, so it fires even when this branch
                // later returns null.
                AdvertAnalytics.logFirebaseItemSelect("altitude_list_on_pre_execute", "altitude_list_on_pre_execute-->Click");
                // A static field, read fresh on each call; if it or its DAO is null the branch
                // returns null rather than an empty list, so callers must tell "no database"
                // (null) apart from "no rows" (empty list).
                Database database = AppController.database;
                if (database != null) {
                    LocationDao locationDao = database.locationDao();
                    if (locationDao != null) {
                        // Reads every saved location row into a list
                        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM location_data", 0);
                        // Room's check throws instead of letting this blocking read run inside a
                        // suspending transaction.
                        locationDao.database.assertNotSuspendingTransaction();
                        // The query runs only after assertNotSuspendingTransaction has returned on the
                        // same database.
                        Cursor cursor = DBUtil.query(locationDao.database, query, false, null);
                        ArrayList list;
                        try {
                            // getColumnIndexOrThrow throws IllegalArgumentException when a column
                            // is absent, so if any of these 18 columns is missing the call fails
                            // before a single row is read; the finally block still closes the
                            // cursor and releases the query.
                            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                            int savedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "saved");
                            int setIndex = CursorUtil.getColumnIndexOrThrow(cursor, "set");
                            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                            int timeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "time");
                            int latitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
                            int longitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
                            int accuracyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accuracy");
                            int altitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "altitude");
                            int altitudeRealIndex = CursorUtil.getColumnIndexOrThrow(cursor, "altitudeReal");
                            int verticalAccuracyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "verticalAccuracy");
                            int speedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "speed");
                            int speedAccuracyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "speedAccuracy");
                            int bearingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bearing");
                            int bearingAccuracyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bearingAccuracy");
                            int providerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "provider");
                            int checkIndex = CursorUtil.getColumnIndexOrThrow(cursor, "check");
                            int satellitesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "satellites");
                            // The list is sized from the row count up front; an empty table yields
                            // an empty list, not null.
                            list = new ArrayList<>(cursor.getCount());
                            // The cursor starts before the first row, so moveToNext visits each
                            // row once and returns false at the end.
                            while (cursor.moveToNext()) {
                                int id = cursor.getInt(idIndex);
                                // SQLite has no boolean type, so the flag is stored as an integer:
                                // 0 reads as false, and any other value, such as 1 or 2, reads as
                                // true.
                                boolean saved = cursor.getInt(savedIndex) != 0;
                                boolean set = cursor.getInt(setIndex) != 0;
                                // Only name, provider and check are tested with isNull and may
                                // come back as null; the numeric columns are read straight into
                                // primitives.
                                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                                long time = cursor.getLong(timeIndex);
                                double latitude = cursor.getDouble(latitudeIndex);
                                double longitude = cursor.getDouble(longitudeIndex);
                                float accuracy = cursor.getFloat(accuracyIndex);
                                double altitude = cursor.getDouble(altitudeIndex);
                                double altitudeReal = cursor.getDouble(altitudeRealIndex);
                                float verticalAccuracy = cursor.getFloat(verticalAccuracyIndex);
                                float speed = cursor.getFloat(speedIndex);
                                float speedAccuracy = cursor.getFloat(speedAccuracyIndex);
                                float bearing = cursor.getFloat(bearingIndex);
                                float bearingAccuracy = cursor.getFloat(bearingAccuracyIndex);
                                String provider = cursor.isNull(providerIndex) ? null : cursor.getString(providerIndex);
                                String check = cursor.isNull(checkIndex) ? null : cursor.getString(checkIndex);
                                int satellites = cursor.getInt(satellitesIndex);
                                // The arguments are positional and must stay in the LocationData
                                // constructor's order; id through satellites map one-to-one onto
                                // the 18 columns above, so adding a column means changing both the
                                // index lookups and this call.
                                list.add(new LocationData(id, saved, set, name, time, latitude, longitude, accuracy, altitude,
                                        altitudeReal, verticalAccuracy, speed, speedAccuracy, bearing, bearingAccuracy, provider,
                                        check, satellites));
                            }
                        } finally {
                            // Runs even when a column lookup or row read throws; the cursor is
                            // closed first and the query is then released back to Room, and
                            // neither may be used after this.
                            cursor.close();
                            query.release();
                        }
                        // Reached only when the database and the DAO were both non-null.
                        return list;
                    }
                }
                return null;
            }
            case 2:
                // Cases 2 and 3 pass the AngleMeterActivity method's return value through
                // unchanged, so it need not be Unit.
                return AngleMeterActivity.onNativeClicked();
            case 3:
                return AngleMeterActivity.onNativeImpression();
            case 4:
                AdvertAnalytics.logFirebaseItemSelect("lux_native_ad_clicked", "lux_native_ad_clicked");
                return unitValue;
            case 5:
                AdvertAnalytics.logFirebaseItemSelect("lux_native_ad_got_impression", "lux_native_ad_got_impression");
                return unitValue;
            case 6:
                AdvertAnalytics.logFirebaseItemSelect("main_screen_native_clicked", "main_screen_native_clicked");
                return unitValue;
            case 7:
                AdvertAnalytics.logFirebaseItemSelect("main_screen_native_receive_impression", "main_screen_native_receive_impression");
                return unitValue;
            case 8:
                return unitValue;
            case 9:
                return unitValue;
            case 10:
                return unitValue;
            case 11:
                AdvertAnalytics.logFirebaseItemSelect("mainInters_LAS_AdLoaded", "mainInters_LAS_AdLoaded-->Loaded");
                return unitValue;
            case 12:
                AdvertAnalytics.logFirebaseItemSelect("mainInters_LAS_AdFailed", "mainInters_LAS_AdFailed-->Failed");
                return unitValue;
            case 13:
                AdvertAnalytics.logFirebaseItemSelect("mainInters_LAS_AdValidate", "mainInters_LAS_AdValidate-->Validate");
                return unitValue;
            case 14:
                // The counter is reset both when the interstitial is shown (14) and when it is
                // dismissed (15), but not when it fails to show (16) or is not available (17).
                AdController.interstitialCounter = 0;
                AdvertAnalytics.logFirebaseItemSelect("mainInterstitialAdShow", "mainInterstitialAdShow-->Show");
                return unitValue;
            case 15:
                AdController.interstitialCounter = 0;
                AdvertAnalytics.logFirebaseItemSelect("mainInterstitialAdDismissed", "mainInterstitialAdDismissed-->Dismiss");
                return unitValue;
            case 16:
                AdvertAnalytics.logFirebaseItemSelect("mainInterstitialAdFailedToShow", "mainInterstitialAdFailedToShow-->Failed");
                return unitValue;
            case 17:
                AdvertAnalytics.logFirebaseItemSelect("mainInterstitialAdNotAvailable", "mainInterstitialAdNotAvailable-->NotAvailable");
                return unitValue;
            case 18:
                AdvertAnalytics.logFirebaseItemSelect("room_native_ad_clicked", "room_native_ad_clicked");
                return unitValue;
            case 19:
                AdvertAnalytics.logFirebaseItemSelect("room_native_ad_got_impression", "room_native_ad_got_impression");
                return unitValue;
            case 20:
                AdvertAnalytics.logFirebaseItemSelect("splash_full_screen_ad_show", "splash_full_screen_ad_show");
                return unitValue;
            case 21:
                AdvertAnalytics.logFirebaseItemSelect("splash_full_screen_ad_dismiss", "splash_full_screen_ad_dismiss");
                return unitValue;
            case 22:
                AdvertAnalytics.logFirebaseItemSelect("splash_full_screen_ad_failed_show", "splash_full_screen_ad_failed_show");
                return unitValue;
            case 23:
                AdvertAnalytics.logFirebaseItemSelect("splash_full_screen_ad_not_available", "splash_full_screen_ad_not_available");
                return unitValue;
            case 24:
                AdvertAnalytics.logFirebaseItemSelect("splash_banner_ad_clicked", "splash_banner_ad_clicked");
                return unitValue;
            case 25:
                AdvertAnalytics.logFirebaseItemSelect("intro_pre_cache_native_ad_loaded", "intro_pre_cache_native_ad_loaded");
                return unitValue;
            case 26:
                AdvertAnalytics.logFirebaseItemSelect("intro_pre_cache_native_ad_validate", "intro_pre_cache_native_ad_validate");
                return unitValue;
            case 27:
                AdvertAnalytics.logFirebaseItemSelect("language_pre_cache_native_ad_loaded", "language_pre_cache_native_ad_loaded");
                return unitValue;
            // Any index not listed above, for example 28 or -1, lands here and sends this event,
            // so a wrong index shows up only as an extra event of this name.
            default:
                AdvertAnalytics.logFirebaseItemSelect("language_pre_cache_native_ad_validate", "language_pre_cache_native_ad_validate");
                return unitValue;
        }
    }
}
