package app.ui;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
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

    public static MultiLayoutDialog dialog;

    /**
     * The loader is held weakly. checkPlayServices builds it again when it is absent or has been
     * collected; until then the checks below treat it as absent.
     */
    public static WeakReference<NetworkLiveData> cachedLoader;

    public static final void logMessage(String str) {
        Intrinsics.checkNotNullParameter(str, "msg");
        Log.d("AdUtils", str);
    }

    public static final void checkPlayServices(Context context) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        if (cachedLoader == null || cachedLoader.get() == null) {
            Context applicationContext = context.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
            cachedLoader = new WeakReference<>(new NetworkLiveData(applicationContext));
        }
        WeakReference weakReference = cachedLoader;
        NetworkLiveData adLoader = (NetworkLiveData) (weakReference != null ? weakReference.get() : null);
        if (adLoader != null) {
            if (!adLoader.hasObservers()) {
                // The reference is read again before use because it may have been cleared since
                // the first read.
                WeakReference weakReference2 = cachedLoader;
                NetworkLiveData adLoader2 = (NetworkLiveData) (weakReference2 != null ? weakReference2.get() : null);
                if (adLoader2 != null) {
                    adLoader2.observeForever(new NetworkLogObserver());
                }
            }
        }
    }

    public static final void showDialog(Activity activity, ConstraintLayout constraintLayout, boolean z, String str) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        // Any earlier dialog is dismissed before a new one is made, so at most one
        // MultiLayoutDialog is held.
        MultiLayoutDialog multiLayoutDialog = dialog;
        if (multiLayoutDialog != null) {
            multiLayoutDialog.dismiss();
        }
        dialog = null;
        dialog = new MultiLayoutDialog(activity, constraintLayout, z, str);
    }

    public static final boolean checkWebViewAvailable(Context context) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        try {
            // The WebView check runs once per process; its stored result is reused afterwards.
            if (!ViewUtils.webViewChecked) {
                // The flag is set before the probe, so a throw below still keeps this process from
                // retrying.
                ViewUtils.webViewChecked = true;
                if (PreferenceStore.instance == null) {
                    PreferenceStore preferenceStore = new PreferenceStore();
                    preferenceStore.preferences = context.getSharedPreferences("AD_SDK_PREFERENCES", 0);
                    PreferenceStore.instance = preferenceStore;
                }
                PreferenceStore preferenceStore2 = PreferenceStore.instance;
                // The probe runs only when CHECKED_WEB_VIEW reads false. After it is stored as
                // true, later processes just read WEB_VIEW_ENABLED.
                if (Intrinsics.areEqual(preferenceStore2 != null ? Boolean.valueOf(preferenceStore2.getFlag("CHECKED_WEB_VIEW")) : null, Boolean.FALSE)) {
                    preferenceStore2.putFlag("CHECKED_WEB_VIEW", true);
                    boolean z = false;
                    if (context.getPackageManager().hasSystemFeature("android.software.webview")) {
                        try {
                            // Getting the CookieManager loads WebView. If that throws, WebView
                            // counts as unavailable even when the feature is declared.
                            CookieManager.getInstance();
                            z = true;
                        } catch (Exception e) {
                        }
                    }
                    preferenceStore2.putFlag("WEB_VIEW_ENABLED", z);
                }
                ViewUtils.webViewEnabled = preferenceStore2 != null && preferenceStore2.getFlag("WEB_VIEW_ENABLED");
            }
            return ViewUtils.webViewEnabled;
        } catch (Exception e2) {
            return false;
        }
    }

    /**
     * Returns false when no loader was created or it has been collected.
     */
    public static final boolean checkPlayServicesAvd() {
        WeakReference weakReference = cachedLoader;
        NetworkLiveData adLoader = (NetworkLiveData) (weakReference != null ? weakReference.get() : null);
        if (adLoader != null) {
            return adLoader.available;
        }
        return false;
    }

    /**
     * 8 is View.GONE. This only hides the group and does nothing when it is already gone.
     */
    public static final void isAdLoading(ViewGroup viewGroup) {
        if (viewGroup.getVisibility() != 8) {
            viewGroup.setVisibility(8);
        }
    }

    /** Creates the network monitor once, as the billing client asks for it (see checkPlayServices). */
    public static final void ensureLoader(Context context) {
        checkPlayServices(context);
    }

    /** Network availability, as the billing client asks for it (see checkPlayServicesAvd). */
    public static final boolean isShowing() {
        return checkPlayServicesAvd();
    }

    /** Network availability, as the main screen asks for it (see checkPlayServicesAvd). */
    public static final boolean isInternetAvailable() {
        return checkPlayServicesAvd();
    }

    /** 8 is View.GONE: the view is hidden and takes no layout space. */
    public static final void hide(View view) {
        view.setVisibility(8);
    }

    /** Sends one analytics event to Firebase Analytics. */
    public static final void logEvent(AnalyticsEvent event) {
        new AnalyticsEventLambda(event.name, event.params).invoke();
    }

    /**
     * Exceptions become null, so callers cannot tell a failure from a null result. Errors still
     * propagate.
     */
    public static final Object runSafely(Function0 callback0) {
        try {
            return callback0.invoke();
        } catch (Exception e) {
            return null;
        }
    }
}
