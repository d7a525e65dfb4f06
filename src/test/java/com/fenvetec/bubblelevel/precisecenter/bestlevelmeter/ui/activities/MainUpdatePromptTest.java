/*
 * Robolectric tests of which prompt MainActivity shows once it is set up and resumed. Each test
 * sets static switches (an available update through the test hook on the Play-core
 * AppUpdateManager class, UpdateSettings.dialogDesign, the AppGlobals transfer settings), calls
 * start(), and then checks for one outcome: the update flow started
 * (app.callbacks.AppUpdateManager.inProgress), the app's update dialog, the transfer dialog, or
 * nothing. These fields are static and outlive a test, so setUp and tearDown put them back to
 * known values around every test. Dialogs are found through ShadowDialog, and their texts through
 * withText.
 */
package com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.UpdateSettings;
import com.bumptech.glide.AppGlobals;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.ads.AdController;
import app.callbacks.AppUpdateManager;
import app.dialog.MultiLayoutDialog;
import app.ui.AdUtils;
import intrinsics.AdState;
import inappupdate.UpdateSession;
import prefs.PreferenceStore;

/** Issue 22: on resume the main screen offers an available update, or the app-transfer prompt. */
@RunWith(RobolectricTestRunner.class)
public class MainUpdatePromptTest {

    /**
     * A store details page link, with which the transfer dialog appears; the last test shows that
     * a link of another form does not lead to a transfer.
     */
    private static final String NEW_APP = "https://play.google.com/store/apps/details?id=com.example.newapp";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AdController.notificationPermissionAsked = true;
        // Cleared so that no earlier test leaves the prompt counted as already asked; the
        // never-ask-again test clears it again before its second start.
        UpdateSession.alreadyAsked = false;
        PreferenceStore.instance = null;
        // the network watcher of an earlier test's application must not answer for this one
        AdUtils.networkWatcher = null;
        AdState.fullScreenAdShowing = false;
        AdState.isShowingOpenAppAd = false;
    }

    @After
    public void tearDown() {
        // Every static switch a test may set is put back, since the next test's activity reads the
        // same fields; dialogDesign 0 and an empty transferUrl are the values the first and last
        // tests count on to reach Google's flow.
        com.google.android.play.core.appupdate.AppUpdateManager.setUpdateAvailableForTests(false);
        UpdateSettings.dialogDesign = 0;
        AppUpdateManager.inProgress = false;
        UpdateSession.alreadyAsked = false;
        PreferenceStore.instance = null;
        AppGlobals.transferEnabled = false;
        AppGlobals.transferUrl = "";
        AdController.notificationPermissionAsked = false;
        AdController.exitAdsRequested = false;
    }

    private ActivityController<MainActivity> start() {
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        // setup() drives the activity through create, start and resume; idling the main looper for
        // 600 ms then runs what was posted, including tasks delayed up to that long, so the prompt
        // is already decided when the test checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return controller;
    }

    /**
     * Depth-first search of a view tree for the first TextView whose text equals the given string;
     * contentEquals compares any CharSequence, such as styled text, by its characters. It returns
     * null when no view matches, so assertNotNull(withText(...)) checks that the text is shown
     * somewhere in the dialog.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void availableUpdateStartsGooglesFlowOnResume() {
        com.google.android.play.core.appupdate.AppUpdateManager.setUpdateAvailableForTests(true);
        // With an update available and dialogDesign left at 0, the update flow starts at once and
        // the app shows no dialog of its own.
        start();
        assertTrue(AppUpdateManager.inProgress);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void availableUpdateShowsTheAppsDialogWhoseButtonStartsTheUpdate() {
        com.google.android.play.core.appupdate.AppUpdateManager.setUpdateAvailableForTests(true);
        UpdateSettings.dialogDesign = 1;
        MainActivity activity = start().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        View root = dialog.getWindow().getDecorView();
        assertNotNull(withText(root, activity.getString(R.string.update_dialog_title)));
        assertFalse(AppUpdateManager.inProgress);

        // The update flow starts only through this button: the click, followed by idling the main
        // looper, must dismiss the dialog and set inProgress.
        dialog.findViewById(R.id.btnAction).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(AppUpdateManager.inProgress);
    }

    @Test
    public void noUpdateOrNeverAskAgainShowsNothing() {
        UpdateSettings.dialogDesign = 1;
        ActivityController<MainActivity> controller = start();
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(AppUpdateManager.inProgress);
        // The first activity is destroyed so that only one activity is alive for the second start.
        controller.pause().stop().destroy();

        // the user chose "never ask again": an available update is not offered
        app.getSharedPreferences("AD_SDK_PREFERENCES", 0).edit().putBoolean("ASK_APP_UPDATE_AGAIN", false).commit();
        com.google.android.play.core.appupdate.AppUpdateManager.setUpdateAvailableForTests(true);
        // Cleared again so that the stored preference alone decides that nothing is offered.
        UpdateSession.alreadyAsked = false;
        start();
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(AppUpdateManager.inProgress);
    }

    @Test
    public void transferConfigShowsTheTransferDialogWhoseButtonOpensTheNewApp() {
        // An update is available here too, yet the transfer dialog is shown and inProgress stays
        // false.
        com.google.android.play.core.appupdate.AppUpdateManager.setUpdateAvailableForTests(true);
        AppGlobals.transferEnabled = true;
        AppGlobals.transferUrl = NEW_APP;
        MainActivity activity = start().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MultiLayoutDialog);
        assertTrue(dialog.isShowing());
        assertNotNull(withText(dialog.getWindow().getDecorView(), activity.getString(R.string.main_transfer_title)));
        assertFalse(AppUpdateManager.inProgress);

        // Clicking the dialog's cl_main view must open the link with ACTION_VIEW, dismiss the
        // dialog and finish the main screen.
        dialog.findViewById(R.id.cl_main).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(NEW_APP, open.getDataString());
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void transferLinkThatIsNotAStorePageFallsBackToTheUpdate() {
        com.google.android.play.core.appupdate.AppUpdateManager.setUpdateAvailableForTests(true);
        AppGlobals.transferEnabled = true;
        AppGlobals.transferUrl = "https://example.com/newapp";
        start();
        // With the transfer link rejected and dialogDesign back at 0, the available update goes to
        // Google's flow with no dialog.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(AppUpdateManager.inProgress);
    }
}
