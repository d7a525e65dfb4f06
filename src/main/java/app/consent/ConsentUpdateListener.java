/*
 * Drives the success path of the consent flow in two stages. On a consent-info update success it
 * checks whether a form is available. If one is, it loads the form, using a fresh instance of this
 * class as the load-success listener and a ConsentFailureListener for load failure. On form-load
 * success it shows the form only when consent is required, and a ConsentStatusChecker reports the
 * result on dismissal. Branches that neither load nor show a form end the flow through
 * dismissCallback with (true, false). A null activity skips the load or show and invokes no
 * callback.
 */
package app.consent;

import androidx.fragment.app.FragmentActivity;

import com.google.android.ump.UserMessagingPlatform;
import com.brilaro.adssdk.advert.ItemAnalytics;
import com.brilaro.adssdk.logger.Category;
import com.brilaro.adssdk.logger.Level;
import com.brilaro.adssdk.logger.Logger;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation.OnConsentInfoUpdateSuccessListener;
import com.google.android.ump.UserMessagingPlatform.OnConsentFormLoadSuccessListener;

import kotlin.jvm.internal.Intrinsics;

public final class ConsentUpdateListener implements OnConsentInfoUpdateSuccessListener, OnConsentFormLoadSuccessListener {
    public final ConsentState consentState;
    public final Function2 dismissCallback;
    public final Function0 shownCallback;

    public ConsentUpdateListener(ConsentState consentState, Function2 dismissCallback, Function0 shownCallback) {
        this.consentState = consentState;
        this.dismissCallback = dismissCallback;
        this.shownCallback = shownCallback;
    }

    @Override
    public void onConsentFormLoadSuccess(ConsentForm consentForm) {
        Intrinsics.checkNotNullParameter(consentForm, "consentForm");
        Intrinsics.checkNotNullParameter(consentState, "<this>");
        Intrinsics.checkNotNullParameter(dismissCallback, "formDismiss");
        Intrinsics.checkNotNullParameter(shownCallback, "consentFormShow");

        // Status 2 is UMP's REQUIRED. Any other status, or a null consentInformation, ends the
        // flow as not required without showing the form.
        if (consentState.consentInformation != null && consentState.consentInformation.getConsentStatus() == 2) {
            Logger.log(Level.DEBUG, Category.ConsentForm, "Consent Form Required", null);

            // shownCallback runs before the activity check, so it fires even when the form then
            // cannot be shown.
            shownCallback.invoke();

            Logger.log(Level.DEBUG, Category.ConsentForm, "Consent Form Show", null);

            FragmentActivity activity = consentState.activity;
            if (activity != null) {
                // The outcome is reported on dismissal by ConsentStatusChecker, which turns the
                // final status into the dismiss callback's flags.
                consentForm.show(activity, new ConsentStatusChecker(consentState, dismissCallback));
            }
        } else {
            ItemAnalytics.logItemEvent("GDPR_consent_not_required", "GDPR_consent_not_required");
            Logger.log(Level.DEBUG, Category.ConsentForm, "Consent Form Not Required", null);
            dismissCallback.invoke(Boolean.TRUE, Boolean.FALSE);
        }
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        // Counted before any check, so every update success is recorded whether or not a form
        // follows.
        ItemAnalytics.logItemEvent("GDPR_consent_info_update_success", "GDPR_consent_info_update_success");

        Intrinsics.checkNotNullParameter(dismissCallback, "onFormDismiss");
        Intrinsics.checkNotNullParameter(shownCallback, "consentFormShown");

        // A null consentInformation is handled the same way as no form being available.
        if (consentState.consentInformation != null && consentState.consentInformation.isConsentFormAvailable()) {
            Logger.log(Level.DEBUG, Category.ConsentForm, "Consent Form Available", null);
            ItemAnalytics.logItemEvent("GDPR_consent_loaded", "GDPR_consent_loaded");

            // The same dismiss callback goes to both new listeners, so load success and load
            // failure both end the flow through it.
            FragmentActivity activity = consentState.activity;
            if (activity != null) {
                ConsentUpdateListener successListener =
                        new ConsentUpdateListener(consentState, dismissCallback, shownCallback);
                ConsentFailureListener failureListener = new ConsentFailureListener(dismissCallback);
                UserMessagingPlatform.loadConsentForm(activity, successListener, failureListener);
            }
        } else {
            Logger.log(Level.DEBUG, Category.ConsentForm, "Consent Form Not Available", null);
            ItemAnalytics.logItemEvent("GDPR_consent_not_available", "GDPR_consent_not_available");
            // Same (true, false) ending as when a loaded form turns out not to be required.
            dismissCallback.invoke(Boolean.TRUE, Boolean.FALSE);
        }
    }
}
