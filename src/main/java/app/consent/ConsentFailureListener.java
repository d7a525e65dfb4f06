package app.consent;

import consentapi.ConsentError;
import consentapi.ConsentInfoUpdateFailureListener;
import consentapi.FormLoadFailureListener;

import runtime.intrinsics.KotlinIntrinsics;

import com.brilaro.adssdk.advert.ItemAnalytics;
import com.brilaro.adssdk.logger.Category;
import com.brilaro.adssdk.logger.Level;
import com.brilaro.adssdk.logger.Logger;

import app.ui.callbacks.Callback2;

/**
 * Every failure still ends the flow through dismissCallback.
 */
public final class ConsentFailureListener implements ConsentInfoUpdateFailureListener, FormLoadFailureListener {
    public final Callback2 dismissCallback;

    public ConsentFailureListener(Callback2 dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    @Override
    public void onConsentFormLoadFailure(ConsentError error) {
        KotlinIntrinsics.checkParameterNotNull(error, "error");

        int errorCode = error.errorCode;
        // The error code is part of the event name, giving one event per code.
        ItemAnalytics.logItemEvent("GDPR_consent_load_error_" + errorCode, "GDPR_consent_load_error_" + errorCode);

        Logger.log(Level.ERROR, Category.ConsentForm, "Failed to load consent form:" + error.message, null);
        // A load failure reports that consent is still needed but no form was shown.
        dismissCallback.invoke(Boolean.FALSE, Boolean.TRUE);
    }

    @Override
    public void onConsentInfoUpdateFailure(ConsentError it) {
        KotlinIntrinsics.checkParameterNotNull(it, "it");

        ItemAnalytics.logItemEvent("GDPR_consent_info_update_failure", "GDPR_consent_info_update_failure");

        Logger.log(Level.ERROR, Category.ConsentForm, "Error getting Consent Info Update:" + it.message, null);
        // A failed info update is reported as not required, so the flow continues without a form.
        dismissCallback.invoke(Boolean.TRUE, Boolean.FALSE);
    }
}
