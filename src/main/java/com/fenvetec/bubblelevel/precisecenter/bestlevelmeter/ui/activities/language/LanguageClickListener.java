package com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.language;

import kotlin.jvm.internal.Intrinsics;


import app.ads.AdController;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.advert.AdvertAnalytics;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.MainActivity;

import config.AppConfig;

/**
 * Click handler for LanguageActivity. Mode 0 leaves the screen, and any other mode applies the
 * chosen language.
 */
public final class LanguageClickListener implements View.OnClickListener {
    public final int mode;
    public final LanguageActivity activity;

    public LanguageClickListener(LanguageActivity languageActivity, int mode) {
        this.mode = mode;        // controls which logic branch to execute
        this.activity = languageActivity;
    }

    // android.view.View.OnClickListener
    public final void onClick(View view) {
        int mode = this.mode;
        final LanguageActivity languageActivity = this.activity;

        if (mode == 0) {
            Intrinsics.checkNotNullParameter(languageActivity, "this$0");

            // Only the first click after launch opens MainActivity, and the flag is cleared so
            // this happens once. Otherwise the loading view is shown instead. The activity
            // finishes in both cases.
            if (AdController.firstLaunch) {
                AdController.firstLaunch = false;
                AdvertAnalytics.logFirebaseItemSelect("old_user_language_to_main", "old_user_language_to_main");
                languageActivity.startActivity(new Intent(languageActivity, MainActivity.class));
            } else {
                languageActivity.getBinding().loadingView.setVisibility(View.VISIBLE);
            }
            languageActivity.finish();

        } else {
            Intrinsics.checkNotNullParameter(languageActivity, "this$0");

            AppConfig appConfig = languageActivity.introFlags;
            // The LANGUAGE intro step is marked completed only once, and nothing is marked when
            // the flag holder is null.
            if (appConfig != null && !appConfig.isCompleted("LANGUAGE")) {
                AppConfig appConfig2 = languageActivity.introFlags;
                if (appConfig2 != null) {
                    appConfig2.setCompleted("LANGUAGE");
                }
            }

            // Stamped with elapsedRealtime, which wall-clock changes do not affect.
            AdController.lastAdTime = SystemClock.elapsedRealtime();

            // Apply the locale change and move on
            LanguageActivitySetLocaleNowKt.setLocaleNow(languageActivity);
        }
    }
}
