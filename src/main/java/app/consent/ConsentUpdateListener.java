package app.consent;

import androidx.fragment.app.F_2;

import com.google.android.gms.internal.consent_sdk.zza;
import com.brilaro.adssdk.advert.ItemAnalytics;
import com.brilaro.adssdk.logger.Category;
import com.brilaro.adssdk.logger.Level;
import com.brilaro.adssdk.logger.Logger;

import app.ui.callbacks.Callback0;
import app.ui.callbacks.Callback2;
import app.wrappers.CallbackWrapper;

import consentapi.ConsentInfoUpdateSuccessListener;
import consentapi.FormLoadSuccessListener;
import consentapi.LoadedConsentForm;

import runtime.intrinsics.KotlinIntrinsics;

/**
 * One class serves two stages. Info-update success starts a form load with a fresh instance. That
 * instance's form-load success decides whether to show the form. Dismiss arguments are (not
 * required, form not shown).
 */
public final class ConsentUpdateListener implements ConsentInfoUpdateSuccessListener, FormLoadSuccessListener {
    public final ConsentState consentState;
    public final Callback2 dismissCallback;
    public final Callback0 shownCallback;

    public ConsentUpdateListener(ConsentState consentState, Callback2 dismissCallback, Callback0 shownCallback) {
        this.consentState = consentState;
        this.dismissCallback = dismissCallback;
        this.shownCallback = shownCallback;
    }

    @Override
    public void onConsentFormLoadSuccess(LoadedConsentForm consentForm) {
        KotlinIntrinsics.checkParameterNotNull(consentForm, "consentForm");
        KotlinIntrinsics.checkParameterNotNull(consentState, "<this>");
        KotlinIntrinsics.checkParameterNotNull(dismissCallback, "formDismiss");
        KotlinIntrinsics.checkParameterNotNull(shownCallback, "consentFormShow");

        // Only the status logged as "required" shows the form. A null consentInformation or any
        // other status reports not required and not shown.
        if (consentState.consentInformation != null && consentState.consentInformation.getConsentStatus() == 2) {
            Logger.log(Level.DEBUG, Category.ConsentForm, "Consent Form Required", null);

            // Fires before the activity check, so it runs even when the form is never shown.
            shownCallback.invoke();

            Logger.log(Level.DEBUG, Category.ConsentForm, "Consent Form Show", null);

            F_2 activity = consentState.activity;
            // With no activity the form is not shown and dismissCallback is not called from here.
            if (activity != null) {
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
        ItemAnalytics.logItemEvent("GDPR_consent_info_update_success", "GDPR_consent_info_update_success");

        KotlinIntrinsics.checkParameterNotNull(dismissCallback, "onFormDismiss");
        KotlinIntrinsics.checkParameterNotNull(shownCallback, "consentFormShown");

        if (consentState.consentInformation != null && consentState.consentInformation.isConsentFormAvailable()) {
            Logger.log(Level.DEBUG, Category.ConsentForm, "Consent Form Available", null);
            ItemAnalytics.logItemEvent("GDPR_consent_loaded", "GDPR_consent_loaded");

            // The same wrapped callback goes to both new listeners, so load success and load
            // failure both end the flow through it.
            Callback2 gdprCallback = new CallbackWrapper(dismissCallback, 2);

            F_2 activity = consentState.activity;
            if (activity != null) {
                ConsentUpdateListener successListener =
                        new ConsentUpdateListener(consentState, gdprCallback, shownCallback);
                ConsentFailureListener failureListener = new ConsentFailureListener(gdprCallback);
                zza.zza(activity).zzc().zzb(successListener, failureListener);
            }
        } else {
            Logger.log(Level.DEBUG, Category.ConsentForm, "Consent Form Not Available", null);
            ItemAnalytics.logItemEvent("GDPR_consent_not_available", "GDPR_consent_not_available");
            // An unavailable form is reported the same way as not required.
            dismissCallback.invoke(Boolean.TRUE, Boolean.FALSE);
        }
    }
}
