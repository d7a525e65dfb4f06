// Stand-in for the UMP consent SDK's ConsentForm (not served here): showing it records the user's
// consent as OBTAINED and reports the dismissal, with no error, on the main thread.
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class ConsentForm {

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }

    private final ConsentInformation consentInformation;

    ConsentForm(ConsentInformation consentInformation) {
        this.consentInformation = consentInformation;
    }

    public void show(Activity activity, final OnConsentFormDismissedListener onConsentFormDismissedListener) {
        // Records consent without displaying anything, unlike the SDK, which shows a form for the
        // user to answer.
        consentInformation.setObtained();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onConsentFormDismissedListener.onConsentFormDismissed(null);
            }
        });
    }
}
