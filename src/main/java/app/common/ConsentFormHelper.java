/*
 * Picks one of two callbacks from the stored consent answer. It does this either at once or after
 * loading and showing the consent form. Every path, including load and show errors, ends in one
 * reportAnswer call, which runs one of the callbacks.
 */
package app.common;

import android.app.Activity;

import com.brilaro.adssdk.consentform.AdConfiguration;
import com.google.android.ump.UserMessagingPlatform;

import app.consent.ConsentTask;
import kotlin.jvm.functions.Function0;

/**
 * Shows the UMP consent form (unless it was just shown) and then reports the user's answer, read
 * from the stored IAB TCF strings: onAccepted when consent was given, else onDenied.
 */
public final class ConsentFormHelper {
    private ConsentFormHelper() {
    }

    public static void showConsentForm(Activity activity, Function0 onAccepted, Function0 onDenied, boolean formAlreadyShown) {
        // When the form is skipped, the stored answer is read at once and the callback runs
        // synchronously inside this call.
        if (formAlreadyShown) {
            reportAnswer(activity, onAccepted, onDenied);
            return;
        }
        // A load failure and a form dismissal both go to reportAnswer, so the caller gets an
        // answer even when no form appears.
        UserMessagingPlatform.loadConsentForm(activity,
                consentForm -> consentForm.show(activity, formError -> reportAnswer(activity, onAccepted, onDenied)),
                formError -> reportAnswer(activity, onAccepted, onDenied));
    }

    private static void reportAnswer(Activity activity, Function0 onAccepted, Function0 onDenied) {
        // Any result of ConsentTask other than CONSENT_ACCEPTED goes to onDenied.
        if (new ConsentTask(activity, 0).invoke() == AdConfiguration.CONSENT_ACCEPTED) {
            onAccepted.invoke();
        } else {
            onDenied.invoke();
        }
    }
}
