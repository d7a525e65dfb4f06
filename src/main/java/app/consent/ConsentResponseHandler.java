/*
 * Ends the consent flow when called with two flags, notRequired and formNotShown. It first stores
 * both facts in the preference store, then logs and counts how many seconds the flow took. Finally
 * it either treats consent as accepted or logs the device time zone and asks ConsentFormHelper to
 * show the form with the accept and deny callbacks. The preference store and activity come from
 * the shared ConsentState, and the steps that use them are skipped when either one is null.
 */
package app.consent;

import kotlin.jvm.internal.Intrinsics;

import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;

import app.common.ConsentFormHelper;

import app.concurrency.Utils;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import com.brilaro.adssdk.advert.ItemAnalytics;
import com.brilaro.adssdk.logger.Category;
import com.brilaro.adssdk.logger.Level;
import com.brilaro.adssdk.logger.Logger;

import prefs.PreferenceStore;

import java.util.TimeZone;


public final class ConsentResponseHandler implements Function2 {
    public final ConsentState consentState;
    public final long startTime;
    public final Function0 consentAccepted;
    public final Function0 consentDenied;

    public ConsentResponseHandler(
            ConsentState consentState,
            long startTime,
            Function0 consentAccepted,
            Function0 consentDenied) {

        this.consentState = consentState;
        this.startTime = startTime;
        this.consentAccepted = consentAccepted;
        this.consentDenied = consentDenied;
    }

    @Override
    public final Object invoke(Object notRequired, Object formNotShown) {
        boolean isNotRequired = ((Boolean) notRequired).booleanValue();
        boolean isFormNotShown = ((Boolean) formNotShown).booleanValue();

        Intrinsics.checkNotNullParameter(consentState, "$this_newUser");
        Intrinsics.checkNotNullParameter(consentAccepted, "$consentAccepted");
        Intrinsics.checkNotNullParameter(consentDenied, "$consentDenied");

        // CONSENT_SHOWN is only ever set to true here, never cleared, and is skipped when
        // preferenceStore is null.
        if (!isFormNotShown) {
            PreferenceStore preferenceStore = consentState.preferenceStore;
            if (preferenceStore != null) {
                preferenceStore.putFlag("CONSENT_SHOWN", true);
            }
        }

        PreferenceStore preferenceStore2 = consentState.preferenceStore;
        if (preferenceStore2 != null) {
            // Unlike CONSENT_SHOWN, this flag is overwritten on every call with the current value.
            preferenceStore2.putFlag("CONSENT_NOT_REQUIRED", isNotRequired);
        }

        // Integer division truncates, so 45,900 ms elapsed gives 45.
        long secondsElapsed = (System.currentTimeMillis() - this.startTime) / 1000;
        // Values 0 to 45 get their own bucket, such as "in_45_secs". Values of 46 or more, and
        // negative values if the clock went back, share "after_45_secs".
        String secondsBucket = (0 <= secondsElapsed && secondsElapsed < 46) ?
                "in_" + secondsElapsed + "_secs" : "after_45_secs";

        Logger.log(Level.DEBUG, Category.ConsentForm,
                "GDPR_consent_response_" + secondsBucket, null);
        ItemAnalytics.logItemEvent(Utils.concat2("GDPR_consent_response_", secondsBucket),
                "GDPR_consent_response_" + secondsBucket);

        if (isNotRequired) {
            Logger.log(Level.INFO, Category.ConsentForm,
                    "Consent not required so marked as Accepted", null);
            consentAccepted.invoke();
        } else {
            // Time-zone logging is wrapped so that any failure in it cannot stop the consent form
            // from being shown below.
            try {
                String rawTz = TimeZone.getDefault().getID();
                Intrinsics.checkNotNull(rawTz);
                // Separators become underscores, e.g. "Etc/GMT+5" becomes "Etc_GMT_5".
                String tz = rawTz.replace("/", "_");
                tz = tz.replace("-", "_");
                tz = tz.replace("+", "_");
                tz = tz.replace(" ", "_");
                // Cuts long IDs to 30 characters, e.g. "America/Argentina/ComodRivadavia" ends up
                // as "America_Argentina_ComodRivadav".
                if (tz.length() > 30) {
                    tz = tz.substring(0, 30);
                    Intrinsics.checkNotNullExpressionValue(tz, "substring(...)");
                }

                Logger.log(Level.DEBUG, Category.ConsentForm, "GDPR_tz_" + tz, null);
                ItemAnalytics.logItemEvent("GDPR_tz_" + tz, "GDPR_tz_" + tz);
            } catch (Exception ignored) {
                // Non-fatal; analytics only
            }

            // With a null activity, neither consentAccepted nor consentDenied is invoked on this
            // path.
            FragmentActivity activity = consentState.activity;
            if (activity != null) {
                ConsentFormHelper.showConsentForm(activity, consentAccepted, consentDenied, true);
            }
        }

        return Unit.INSTANCE;
    }
}
