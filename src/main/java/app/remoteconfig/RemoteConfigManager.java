/*
 * Wraps the shared FirebaseRemoteConfig instance for one activity and drives a single fetch cycle.
 * fetchConfig applies settings with a six-hour minimum fetch interval, registers XML defaults,
 * then starts fetchAndActivate and attaches a FetchCompleteListener that delivers the
 * "ad_sdk_json_1" value, or the failure, to the given callbacks.
 */
package app.remoteconfig;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.ktx.RemoteConfigKt;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.R;

import kotlin.jvm.functions.Function1;

public final class RemoteConfigManager {

    public final Activity activity;

    public final FirebaseRemoteConfig remoteConfig;

    public RemoteConfigManager(FragmentActivity activity) {
        this.activity = activity;

        this.remoteConfig = FirebaseRemoteConfig.getInstance();
    }

    public static void fetchConfig(RemoteConfigManager remoteRepository, Function1 onComplete, Function1 onError) {
        try {
            FirebaseRemoteConfigSettings remoteConfigSettings = RemoteConfigKt.remoteConfigSettings(new FetchIntervalSetter(6, 1));

            FirebaseRemoteConfig remoteConfig = remoteRepository.remoteConfig;

            if (remoteConfig != null) {
                remoteConfig.setConfigSettingsAsync(remoteConfigSettings);
            }

            if (remoteConfig != null) {
                // XML resource holding the default values
                remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
            }

            if (remoteConfig != null) {
                Task fetchAndActivate = remoteConfig.fetchAndActivate();

                if (fetchAndActivate != null) {
                    // Passing the activity scopes the listener to that activity, so the Task API
                    // removes it when the activity stops and the callbacks may then never run.
                    fetchAndActivate.addOnCompleteListener(remoteRepository.activity, new FetchCompleteListener(remoteRepository, "ad_sdk_json_1", onComplete, onError, 1));
                }
            }

            return;
        } catch (Exception ignored) {
            return;
        }

    }

}
