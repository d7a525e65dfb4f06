/*
 * Configures the Remote Config settings builder handed in by remoteConfigSettings, setting the
 * minimum fetch interval from fetchHours and logging the choice. It returns Unit because it is
 * used as a Kotlin Function1 with a receiver-style builder argument.
 */
package app.remoteconfig;


import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import com.brilaro.adssdk.Ads;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.brilaro.adssdk.logger.Category;
import com.brilaro.adssdk.logger.Level;
import com.brilaro.adssdk.logger.Logger;

import java.util.concurrent.TimeUnit;

public final class FetchIntervalSetter implements Function1 {
    public final int mode;
    /**
     * With fetchHours 6 in a non-debug build, TimeUnit.HOURS.toSeconds gives 21600 seconds; a
     * build type equal to "debug" uses 60 seconds whatever fetchHours is.
     */
    public final long fetchHours;

    public FetchIntervalSetter(long fetchHours, int mode) {
        this.mode = mode;
        this.fetchHours = fetchHours;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unitValue = Unit.INSTANCE;

        long fetchHours = this.fetchHours;

        FirebaseRemoteConfigSettings.Builder builder = (FirebaseRemoteConfigSettings.Builder) obj;
        Intrinsics.checkNotNullParameter(builder, "$this$remoteConfigSettings");
        // 60 seconds in debug builds, the given number of hours otherwise
        builder.setMinimumFetchIntervalInSeconds(!Intrinsics.areEqual(Ads.Companion.getBuildType(), "debug") ? TimeUnit.HOURS.toSeconds(fetchHours) : 60);

        Logger.log(Level.DEBUG, Category.General,
                "remote fetch interval in debug 60 seconds and in release " + fetchHours + " hours", null);

        return unitValue;
    }
}
