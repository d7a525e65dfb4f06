package app.fcm;

import com.brilaro.adssdk.fcm.FCMService;

import app.ui.callbacks.a_2;

/**
 * Deferred call into FCMService. Kind 0 runs checkPermission and every other value runs
 * postIfAllowed, so an unknown kind never fails.
 */
public final class FcmServiceAction implements a_2 {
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
                return FCMService.checkPermission(service);
            default:
                return FCMService.postIfAllowed(service);
        }
    }
}
