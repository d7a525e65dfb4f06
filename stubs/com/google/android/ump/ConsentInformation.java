// Stand-in for the UMP consent SDK's ConsentInformation (not served here): the consent info update
// succeeds with status NOT_REQUIRED and no form, or, once a test sets consent required, with status
// REQUIRED and a form available (showing that form sets OBTAINED).
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class ConsentInformation {

    public @interface ConsentStatus {
        int UNKNOWN = 0;
        int NOT_REQUIRED = 1;
        int REQUIRED = 2;
        int OBTAINED = 3;
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }

    /** For tests only: makes consent required for the following consent info updates. */
    public static void setConsentRequiredForTests(boolean required) {
        consentRequired = required;
    }

    private static volatile boolean consentRequired;

    /**
     * Held in memory only, so it resets with the process; the SDK keeps it across launches.
     */
    private int consentStatus = ConsentStatus.UNKNOWN;
    private boolean formAvailable;

    ConsentInformation() {
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         final OnConsentInfoUpdateSuccessListener successListener,
                                         OnConsentInfoUpdateFailureListener failureListener) {
        // The activity and params are ignored; the SDK sends them with its request.
        synchronized (this) {
            if (consentRequired) {
                formAvailable = true;
                if (consentStatus != ConsentStatus.OBTAINED) {
                    consentStatus = ConsentStatus.REQUIRED;
                }
            } else {
                formAvailable = false;
                consentStatus = ConsentStatus.NOT_REQUIRED;
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                successListener.onConsentInfoUpdateSuccess();
            }
        });
    }

    public synchronized int getConsentStatus() {
        return consentStatus;
    }

    public synchronized boolean isConsentFormAvailable() {
        return formAvailable;
    }

    public synchronized boolean canRequestAds() {
        return consentStatus == ConsentStatus.NOT_REQUIRED || consentStatus == ConsentStatus.OBTAINED;
    }

    synchronized void setObtained() {
        consentStatus = ConsentStatus.OBTAINED;
    }
}
