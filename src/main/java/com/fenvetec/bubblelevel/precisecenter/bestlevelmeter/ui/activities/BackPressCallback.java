/*
 * A back-press handler whose behaviour is picked by the kind passed at construction. It is enabled
 * from the start, so it takes every Back press while registered. Kind 2 runs a ConsentTask with
 * kind 1, kind 5 reuses the language screen's click listener, and every other kind consumes the
 * press and does nothing.
 */
package com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities;

import android.app.Activity;

import androidx.activity.OnBackPressedCallback;

import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.language.LanguageActivity;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.language.LanguageClickListener;

import app.consent.ConsentTask;

/**
 * The app's back-press handling, picked by kind: 2 main screen (opens the exit screen), 3 splash
 * and 4 intro (Back is held while they run their course), 5 language (same as its back button).
 */
public final class BackPressCallback extends OnBackPressedCallback {
    public final Activity activity;
    public final int kind;

    public BackPressCallback(Activity activity, int kind) {
        // Passing true enables the callback immediately, so the system's default Back handling
        // never runs while it is registered.
        super(true);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void handleOnBackPressed() {
        switch (kind) {
            case 2:
                // The press goes to ConsentTask with kind 1, using this activity.
                new ConsentTask(activity, 1).invoke();
                return;
            case 5:
                // The activity must be a LanguageActivity here, or the cast fails. The listener
                // receives null in place of a view.
                new LanguageClickListener((LanguageActivity) activity, 0).onClick(null);
                return;
            default:
                // Splash and intro keep the user on screen until they move on by themselves.
                return;
        }
    }
}
