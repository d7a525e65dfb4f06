// Stand-in for Google's User Messaging Platform entry point, UserMessagingPlatform (UMP consent SDK,
// not served here): hands out the app's ConsentInformation and loads its consent form.
package com.google.android.ump;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.WeakHashMap;

public final class UserMessagingPlatform {

    /** One ConsentInformation per application, like the SDK's per-app consent state. */
    private static final Map<Context, ConsentInformation> INFOS = new WeakHashMap<>();

    private UserMessagingPlatform() {
    }

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError error);
    }

    public static ConsentInformation getConsentInformation(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        synchronized (INFOS) {
            ConsentInformation info = INFOS.get(app);
            if (info == null) {
                info = new ConsentInformation();
                INFOS.put(app, info);
            }
            return info;
        }
    }

    /** Delivers the form on the main thread when one is available, else fails there. */
    public static void loadConsentForm(Context context,
                                       final OnConsentFormLoadSuccessListener successListener,
                                       final OnConsentFormLoadFailureListener failureListener) {
        final ConsentInformation info = getConsentInformation(context);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (info.isConsentFormAvailable()) {
                    successListener.onConsentFormLoadSuccess(new ConsentForm(info));
                } else {
                    // 3 = FormError.ErrorCode.INVALID_OPERATION
                    failureListener.onConsentFormLoadFailure(new FormError(3, "No available form can be built."));
                }
            }
        });
    }
}
