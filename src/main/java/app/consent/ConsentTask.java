/*
 * Runs one of several unrelated actions chosen by kind, and each action casts payload to the type
 * it needs. Kind 0 works out ad consent from the IAB TCF strings stored in preferences. Kind 1
 * opens the exit screen and kind 2 inserts the altitude screen's current reading. Kind 3 prepares
 * the altitude list for loading and kind 4 inserts a project record. Any other kind clears the
 * projects screen's list. Kinds 2 and 4 write through AppController's database inside a
 * transaction and skip the write when it is null.
 */
package app.consent;

import adapter.InsertionAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import kotlin.Unit;

import kotlin.jvm.internal.TypeIntrinsics;
import kotlin.jvm.internal.Intrinsics;

import app.outline.AppPrefs;
import app.concurrency.Utils;
import dao.LocationDao;
import dao.ProjectDao;
import app.ui.NavigateAction;
import kotlin.jvm.functions.Function0;

import com.brilaro.adssdk.consentform.AdConfiguration;
import com.brilaro.adssdk.logger.Category;
import com.brilaro.adssdk.logger.Level;
import com.brilaro.adssdk.logger.Logger;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.AppController;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.advert.AdvertAnalytics;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.room.Database;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.AltitudeActivity;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.AltitudeList;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.exit.ExitActivity;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.ruler.RulerProjects;

import location.LocationData;
import location.LocationRecord;

public final class ConsentTask implements Function0 {

    /**
     * Selects the branch of invoke. Values 0 to 4 each have a case, and every other value takes
     * the default.
     */
    public final int kind;
    /**
     * Argument for the chosen branch. Its runtime type must match kind, or the cast in invoke
     * throws ClassCastException.
     */
    public final Object payload;

    public ConsentTask(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        int kind = this.kind;
        Object payload = this.payload;
        switch (kind) {
            case 0: {
                Context context = (Context) payload;
                Intrinsics.checkNotNullParameter(context, "$context");
                // Reads the app's own preferences file, named by AppPrefs, rather than the default
                // shared preferences.
                SharedPreferences prefs = context.getSharedPreferences(
                        AppPrefs.getPrefsName(context), Context.MODE_PRIVATE);
                // A missing key yields the all-'0' default, which counts as denied below.
                String consent = prefs.getString("IABTCF_PurposeConsents", "00000000000");
                String legitimateInterests = prefs.getString("IABTCF_PurposeLegitimateInterests", "00000000000");
                Logger.log(Level.DEBUG, Category.ConsentForm,
                        Utils.concat4("consent:", consent, " interest:", legitimateInterests), null);
                boolean interestsDenied;
                // consentDenied ends true only when the string is non-null and every character is
                // '0'. A null string leaves it false.
                boolean consentDenied = consent != null;
                if (consentDenied) {
                    int i = 0;
                    while (true) {
                        if (i >= consent.length()) {
                            consentDenied = true;
                            break;
                        }
                        if (consent.charAt(i) != '0') {
                            consentDenied = false;
                            break;
                        }
                        i += 1;
                    }
                }

                // Same scan for legitimate interests, where a null string counts as not denied.
                if (legitimateInterests != null) {
                    int i = 0;
                    while (true) {
                        if (i >= legitimateInterests.length()) {
                            interestsDenied = true;
                            break;
                        }
                        if (legitimateInterests.charAt(i) != '0') {
                            interestsDenied = false;
                            break;
                        }
                        i += 1;
                    }
                } else {
                    interestsDenied = false;
                }

                // Consent counts as denied only when both strings are all '0'. For example,
                // consent "00000000000" with interests "01000000000" returns CONSENT_ACCEPTED
                // because of the '1'.
                if (consentDenied && interestsDenied) {
                    return AdConfiguration.CONSENT_DENIED;
                }
                return AdConfiguration.CONSENT_ACCEPTED;
            }
            case 1: {
                Activity activity = (Activity) payload;
                Intrinsics.checkNotNullParameter(activity, "$this_loadAndShowExitFullScreenAd");
                Intent exitIntent = new Intent(activity, ExitActivity.class);
                NavigateAction nav = new NavigateAction(activity, exitIntent);
                // Any exception thrown while navigating is swallowed, so this kind always returns
                // Unit.
                try {
                    nav.invoke();
                } catch (Exception ignored) {}
                return unit;
            }
            case 2: {
                AltitudeActivity activity = (AltitudeActivity) payload;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Long recordId = null;
                Database database = AppController.database;
                LocationDao dao = database != null ? database.locationDao() : null;
                if (dao != null) {
                    LocationData altitudeData = activity.altitudeData;
                    // With no current reading on the screen, nothing is inserted and nothing is
                    // logged.
                    if (altitudeData == null) {
                        return unit;
                    }
                    // Insert the altitude record inside a transaction
                    dao.database.assertNotSuspendingTransaction();
                    dao.database.beginTransaction();
                    long insertedId;
                    try {
                        InsertionAdapter adapter = dao.insertionAdapter;
                        SupportSQLiteStatement statement = adapter.acquire();
                        // The statement is released in finally, so it goes back to the adapter
                        // even when the insert throws.
                        try {
                            InsertionAdapter.bindLocation(statement, altitudeData);
                            insertedId = statement.executeInsert();
                        } finally {
                            adapter.release(statement);
                        }
                        // Without this mark, endTransaction rolls the insert back.
                        dao.database.setTransactionSuccessful();
                    } finally {
                        dao.database.endTransaction();
                    }
                    recordId = insertedId;
                }
                // recordId is the new row id, or null when the database or DAO is unavailable, in
                // which case it prints as "null".
                Log.d("TAG", "doInBackground: " + recordId);
                return unit;
            }
            case 3: {
                AltitudeList activity = (AltitudeList) payload;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                AdvertAnalytics.logFirebaseItemSelect("altitude_list_on_pre_execute",
                        "altitude_list_on_pre_execute-->Click");
                // The list is emptied before the loading dialog appears, so old rows are not kept.
                TypeIntrinsics.asMutableList(activity.items).clear();
                // The dialog is only touched while the activity is not finishing. Each use
                // re-reads progressDialog and skips it when it is null.
                if (!activity.isFinishing()) {
                    Dialog dialog;
                    if ((dialog = activity.progressDialog) != null) {
                        dialog.setCancelable(false);
                    }
                    ProgressDialog progressDialog;
                    if ((progressDialog = activity.progressDialog) != null) {
                        progressDialog.setMessage("Loading..");
                    }
                    if ((dialog = activity.progressDialog) != null) {
                        dialog.show();
                    }
                }
                return unit;
            }
            case 4: {
                LocationRecord projects = (LocationRecord) payload;
                Intrinsics.checkNotNullParameter(projects, "$projects");
                Database database = AppController.database;
                ProjectDao dao = database != null ? database.projectDao() : null;
                if (dao != null) {
                    dao.database.assertNotSuspendingTransaction();
                    dao.database.beginTransaction();
                    // Same transaction pattern as kind 2: if insert throws, the transaction is
                    // never marked successful and is rolled back.
                    try {
                        dao.insertAdapter.insert(projects);
                        dao.database.setTransactionSuccessful();
                    } finally {
                        dao.database.endTransaction();
                    }
                } else {
                    // Unlike the other kinds, a missing database or DAO returns null rather than
                    // Unit.
                    return null;
                }
                return unit;
            }
            default: {
                // The projects screen (RulerProjects) loads its list itself and has no progress
                // dialog: only its adapter's list is cleared here.
                RulerProjects activity = (RulerProjects) payload;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                TypeIntrinsics.asMutableList(activity.adapter.items).clear();
                return unit;
            }
        }
    }
}
