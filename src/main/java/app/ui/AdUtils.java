/*
 * Process-wide helpers for the ad code: a weakly held network watcher, a single open dialog, a
 * one-time WebView check kept in preferences, event logging and a runner that swallows exceptions.
 * All state sits in static fields, so calls from any screen share the same watcher, dialog and
 * WebView result. watchNetwork has to run before isInternetAvailable can report anything but
 * false.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.Context;
import android.webkit.CookieManager;

import android.util.Log;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlinx.coroutines.Job;
import app.callbacks.AnalyticsEventLambda;
import app.dialog.MultiLayoutDialog;
import events.AnalyticsEvent;
import kotlin.jvm.functions.Function0;

import state.NetworkLiveData;

import prefs.PreferenceStore;

import compat.ViewUtils;

import java.lang.ref.WeakReference;

import observers.NetworkLogObserver;

public abstract class AdUtils {

    public static Job scope;

    /**
     * The dialog currently shown; showDialog dismisses it before replacing it.
     */
    public static MultiLayoutDialog dialog;

    /**
     * The watcher is held weakly. watchNetwork builds it again when it is absent or has been
     * collected; until then the checks below treat it as absent.
     */
    public static WeakReference<NetworkLiveData> networkWatcher;

    public static final void logMessage(String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        Log.d("AdUtils", msg);
    }

    /** Creates the network watcher once, and keeps it observed so it follows the network. */
    public static final void watchNetwork(Context context) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        if (networkWatcher == null || networkWatcher.get() == null) {
            // The application context is passed so the watcher is tied to the application rather
            // than the calling screen.
            Context applicationContext = context.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
            networkWatcher = new WeakReference<>(new NetworkLiveData(applicationContext));
        }
        // Read again, because the weak reference can be cleared between creation and this point.
        WeakReference weakReference = networkWatcher;
        NetworkLiveData watcher = (NetworkLiveData) (weakReference != null ? weakReference.get() : null);
        if (watcher != null) {
            // Only the first call adds a NetworkLogObserver; later calls find one already attached
            // and skip this.
            if (!watcher.hasObservers()) {
                WeakReference weakReference2 = networkWatcher;
                NetworkLiveData watcher2 = (NetworkLiveData) (weakReference2 != null ? weakReference2.get() : null);
                if (watcher2 != null) {
                    // observeForever keeps the observer active regardless of any lifecycle until
                    // it is removed.
                    watcher2.observeForever(new NetworkLogObserver());
                }
            }
        }
    }

    public static final void showDialog(Activity activity, ConstraintLayout constraintLayout, boolean cancelable, String message) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        // Any earlier dialog is dismissed first, so at most one is open, and the new one replaces
        // it in the static field.
        MultiLayoutDialog multiLayoutDialog = dialog;
        if (multiLayoutDialog != null) {
            multiLayoutDialog.dismiss();
        }
        dialog = null;
        dialog = new MultiLayoutDialog(activity, constraintLayout, cancelable, message);
    }

    public static final boolean checkWebViewAvailable(Context context) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        try {
            // The WebView check runs once per process; its stored result is reused afterwards.
            if (!ViewUtils.webViewChecked) {
                ViewUtils.webViewChecked = true;
                // The preference store is created on first use, backed by the private
                // AD_SDK_PREFERENCES file.
                if (PreferenceStore.instance == null) {
                    PreferenceStore preferenceStore = new PreferenceStore();
                    preferenceStore.preferences = context.getSharedPreferences("AD_SDK_PREFERENCES", Context.MODE_PRIVATE);
                    PreferenceStore.instance = preferenceStore;
                }
                PreferenceStore store = PreferenceStore.instance;
                // The probe runs only while the stored CHECKED_WEB_VIEW flag is false, so it runs
                // once until the preferences are cleared; a null store skips it.
                if (Intrinsics.areEqual(store != null ? Boolean.valueOf(store.getFlag("CHECKED_WEB_VIEW")) : null, Boolean.FALSE)) {
                    store.putFlag("CHECKED_WEB_VIEW", true);
                    boolean webViewEnabled = false;
                    // Without the webview system feature, or when CookieManager.getInstance
                    // throws, the stored result is false.
                    if (context.getPackageManager().hasSystemFeature("android.software.webview")) {
                        try {
                            CookieManager.getInstance();
                            webViewEnabled = true;
                        } catch (Exception e) {
                        }
                    }
                    store.putFlag("WEB_VIEW_ENABLED", webViewEnabled);
                }
                // The cached value comes from the stored flag, so a later process reuses the first
                // probe's result.
                ViewUtils.webViewEnabled = store != null && store.getFlag("WEB_VIEW_ENABLED");
            }
            return ViewUtils.webViewEnabled;
        } catch (Exception e2) {
            // webViewChecked is already true at this point, so later calls skip the check and
            // return ViewUtils.webViewEnabled as it stands.
            return false;
        }
    }

    /**
     * Returns false when no watcher was created or it has been collected.
     */
    public static final boolean isInternetAvailable() {
        WeakReference weakReference = networkWatcher;
        NetworkLiveData watcher = (NetworkLiveData) (weakReference != null ? weakReference.get() : null);
        if (watcher != null) {
            return watcher.available;
        }
        return false;
    }

    /**
     * This only hides the view and does nothing when it is already gone.
     */
    public static final void ensureGone(View view) {
        if (view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
    }

    /** Sends one analytics event to Firebase Analytics. */
    public static final void logEvent(AnalyticsEvent event) {
        new AnalyticsEventLambda(event.name, event.params).invoke();
    }

    /**
     * Any Exception from block yields null, the same as a block that returns null, so callers
     * cannot tell the two apart; Errors still propagate.
     */
    public static final Object runSafely(Function0 block) {
        try {
            return block.invoke();
        } catch (Exception e) {
            return null;
        }
    }
}
