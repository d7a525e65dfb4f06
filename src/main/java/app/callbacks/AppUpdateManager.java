package app.callbacks;

import appupdate.AdConfigHolder;
import appupdate.ListenerRegistry;
import appupdate.UpdateClient;
import appupdate.UpdateInfo;
import appupdate.UpdateOptions;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import runtime.KotlinIntrinsics;

import di.ComponentBuilder;

import modules.ContextModule;

import component.UpdateComponent;

import updatecore.LazyProvider;

import lifecycle.ActivityLifecycleCallbacksAdapter;

import app.ui.AdUtils;
import app.dialog2.OptionDialog;
import prefs.PreferenceStore;

/**
 * Runs the in-app update flow for one activity. With a null activity, the constructor builds
 * nothing and registers no listener, so the client stays null.
 */
public final class AppUpdateManager {
    public final Activity activity;
    public final String title;
    public final String trackingTag;
    public UpdateClient appUpdateManager;
    public UpdateInfo updateInfo;
    public final int themeResId;
    /**
     * Static and shared across instances. startUpdate sets it and every state report clears it.
     */
    public static boolean inProgress;
    public final UpdateStateListener stateListener;
    public OptionDialog dialogHolder;

    public AppUpdateManager(Activity activity, String title, String trackingTag) {
        this.activity = activity;
        this.themeResId = 2131755008;
        this.title = title;
        this.trackingTag = trackingTag;
        this.stateListener = new UpdateStateListener(this);
        if (activity != null) {
            Context applicationContext = activity.getApplicationContext();
            if (applicationContext != null) {
                AdUtils.ensureLoader(applicationContext);
            }
        }
        if (activity != null) {
            // Creates the shared preference store on first use. Unlike the component below, this
            // is not synchronized.
            if (PreferenceStore.instance == null) {
                PreferenceStore store = new PreferenceStore();
                store.preferences = activity.getSharedPreferences("AD_SDK_PREFERENCES", 0);
                PreferenceStore.instance = store;
            }
            PreferenceStore preferenceStore = PreferenceStore.instance;
            Boolean askAgain;
            if (preferenceStore != null) {
                SharedPreferences preferences = preferenceStore.preferences;
                // Defaults to true, so the user is still asked when nothing is stored or there is
                // no preferences object.
                askAgain = preferences != null ? preferences.getBoolean("ASK_APP_UPDATE_AGAIN", true) : true;
            } else {
                askAgain = null;
            }
            // areEqual treats null as not equal to TRUE, so a missing store skips all update
            // setup.
            if (KotlinIntrinsics.areEqual(askAgain, Boolean.TRUE)) {
                UpdateComponent updateComponent;
                // Lazily builds the shared update component
                synchronized (AdConfigHolder.class) {
                    if (AdConfigHolder.component == null) {
                        ComponentBuilder builder = new ComponentBuilder();
                        Context applicationContext;
                        // Uses the activity itself as the context when it has no application
                        // context.
                        builder.contextModule = new ContextModule((applicationContext = activity.getApplicationContext()) == null ? activity
                                : applicationContext, 5);
                        AdConfigHolder.component = builder.build();
                    }
                    updateComponent = AdConfigHolder.component;
                }
                this.appUpdateManager = (UpdateClient) ((LazyProvider) updateComponent.managerProvider).get();
                if (this.appUpdateManager != null) {
                    // Locks the client, then its registry, while adding the listener. Code that
                    // takes both locks should use the same order.
                    synchronized (this.appUpdateManager) {
                        ListenerRegistry registry = this.appUpdateManager.listenerRegistry;
                        synchronized (registry) {
                            registry.logger.info("registerListener");
                            registry.listeners.add(this.stateListener);
                            registry.updateRegistration();
                        }
                    }
                }
                Application application = activity.getApplication();
                if (application != null) {
                    // Registered on the application, so lifecycle events from every activity reach
                    // this manager through the wrapper.
                    application.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacksAdapter(new ValueWrapper(this, 0)));
                }
            }
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }

    /**
     * Does nothing when info, the client or the activity is null. inProgress is set as soon as
     * info is non-null, even if a later check returns.
     */
    public final void startUpdate(UpdateInfo info, int i) {
        try {
            if (info != null) {
                inProgress = true;
                if (this.appUpdateManager != null) {
                    Activity activity = this.activity;
                    if (activity == null) {
                        return;
                    }
                    UpdateOptions options = UpdateOptions.of(i);
                    // flowStarted stops the same UpdateInfo from being launched twice, so a repeat
                    // call is a no-op. The activity's result arrives with request code 493.
                    if (info.pendingIntentFor(options) != null && !info.flowStarted) {
                        info.flowStarted = true;
                        activity.startIntentSenderForResult(info.pendingIntentFor(options).getIntentSender(), 493, null, 0, 0, 0, null);
                    }
                }
            }
        } catch (Throwable th) {
            // Checked exceptions such as those from startIntentSenderForResult pass through
            // without being wrapped.
            throw sneakyThrow(th);
        }
    }
}
