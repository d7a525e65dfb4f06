/*
 * Runs when the consent form is dismissed. It reads the current consent status from the shared
 * ConsentInformation, logs it and counts it as an analytics event. It then reports the status to
 * the dismiss callback as the flags (notRequired, formNotShown). The FormError argument is not
 * read.
 */
package app.consent;

import com.google.android.ump.ConsentInformation;
import com.brilaro.adssdk.advert.ItemAnalytics;
import com.brilaro.adssdk.logger.Category;
import com.brilaro.adssdk.logger.Level;
import com.brilaro.adssdk.logger.Logger;

import kotlin.jvm.functions.Function2;

import com.google.android.ump.ConsentForm.OnConsentFormDismissedListener;
import com.google.android.ump.FormError;

public final class ConsentStatusChecker implements OnConsentFormDismissedListener {
    public final ConsentState consentState;
    public final Function2 dismissCallback;

    public ConsentStatusChecker(ConsentState consentState, Function2 dismissCallback) {
        this.consentState = consentState;
        this.dismissCallback = dismissCallback;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        // consentInformation may be null. The status is then null, no branch matches and no
        // callback is invoked.
        ConsentInformation consentInformation = consentState.consentInformation;
        Integer consentStatus = consentInformation != null
                ? consentInformation.getConsentStatus()
                : null;

        // In UMP, status 3 is OBTAINED, 1 is NOT_REQUIRED and 0 is UNKNOWN. OBTAINED and UNKNOWN
        // both report (false, false), and only NOT_REQUIRED reports (true, false). REQUIRED (2)
        // matches no branch.
        if (consentStatus != null && consentStatus == 3) {

            Logger.log(Level.DEBUG, Category.ConsentForm, "Consent State Obtained", null);
            ItemAnalytics.logItemEvent("GDPR_consent_state_obtained", "GDPR_consent_state_obtained");
            dismissCallback.invoke(Boolean.FALSE, Boolean.FALSE);

        } else if (consentStatus != null && consentStatus == 1) {

            Logger.log(Level.DEBUG, Category.ConsentForm, "Consent State Not Required", null);
            ItemAnalytics.logItemEvent("GDPR_consent_state_not_required", "GDPR_consent_state_not_required");
            dismissCallback.invoke(Boolean.TRUE, Boolean.FALSE);

        } else if (consentStatus != null && consentStatus == 0) {

            Logger.log(Level.DEBUG, Category.ConsentForm, "Consent State Unknown", null);
            ItemAnalytics.logItemEvent("GDPR_consent_state_unknown", "GDPR_consent_state_unknown");
            dismissCallback.invoke(Boolean.FALSE, Boolean.FALSE);
        }
    }
}
