/*
 * Handles the two failure paths of the consent flow, a failed consent-info update and a failed
 * consent-form load. Each one records an analytics event and an error log, then ends the flow by
 * invoking the dismiss callback with a pair of Boolean flags.
 */
package app.consent;

import com.google.android.ump.ConsentInformation.OnConsentInfoUpdateFailureListener;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform.OnConsentFormLoadFailureListener;

import kotlin.jvm.internal.Intrinsics;

import com.brilaro.adssdk.advert.ItemAnalytics;
import com.brilaro.adssdk.logger.Category;
import com.brilaro.adssdk.logger.Level;
import com.brilaro.adssdk.logger.Logger;

import kotlin.jvm.functions.Function2;

public final class ConsentFailureListener implements OnConsentInfoUpdateFailureListener, OnConsentFormLoadFailureListener {
    public final Function2 dismissCallback;

    public ConsentFailureListener(Function2 dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    @Override
    public void onConsentFormLoadFailure(FormError error) {
        Intrinsics.checkNotNullParameter(error, "error");

        int errorCode = error.getErrorCode();
        // The error code is part of the event name, so each code is counted as its own event; code
        // 2, for example, logs "GDPR_consent_load_error_2".
        ItemAnalytics.logItemEvent("GDPR_consent_load_error_" + errorCode, "GDPR_consent_load_error_" + errorCode);

        Logger.log(Level.ERROR, Category.ConsentForm, "Failed to load consent form:" + error.getMessage(), null);
        // Passes (false, true), which in ConsentResponseHandler's argument order (notRequired,
        // formNotShown) means consent is still required and no form was shown.
        dismissCallback.invoke(Boolean.FALSE, Boolean.TRUE);
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError error) {
        Intrinsics.checkNotNullParameter(error, "it");

        ItemAnalytics.logItemEvent("GDPR_consent_info_update_failure", "GDPR_consent_info_update_failure");

        Logger.log(Level.ERROR, Category.ConsentForm, "Error getting Consent Info Update:" + error.getMessage(), null);
        // Passes (true, false), the reverse of the load-failure flags.
        dismissCallback.invoke(Boolean.TRUE, Boolean.FALSE);
    }
}
