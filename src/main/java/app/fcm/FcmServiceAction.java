/*
 * Wraps an FCMService and a kind code as a no-argument Kotlin function, so one class can stand for
 * two deferred calls; invoke() forwards to a static FCMService method and returns its result.
 */
package app.fcm;

import com.brilaro.adssdk.fcm.FCMService;

import kotlin.jvm.functions.Function0;

public final class FcmServiceAction implements Function0 {
    // Selects which FCMService action invoke() runs
    public final int kind;
    public final FCMService service;

    public FcmServiceAction(FCMService service, int kind) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        FCMService service = this.service;
        switch (kind) {
            case 0:
                return FCMService.callCheckPermissionGranted(service);
            // Any kind other than 0, including negatives, runs callPostNotification.
            default:
                return FCMService.callPostNotification(service);
        }
    }
}
