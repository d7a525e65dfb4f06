package ads.nativead;

import app.ui.callbacks.Callback0;

import unit.UnitValue;

import intrinsics.KotlinIntrinsics;

import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.language.LanguageActivity;

/**
 * One callback type serves several events, chosen by callbackId. invoke always returns
 * UnitValue.INSTANCE.
 */
public final class AdCallback implements Callback0 {

    public final int callbackId;
    public final Callback0 callback;

    public AdCallback(Callback0 callback, int callbackId) {
        this.callbackId = callbackId;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {

        UnitValue unit = UnitValue.INSTANCE;

        switch (callbackId) {

            // Ids 0 and 1, and any id outside 0–4, require a non-null callback and throw without
            // one. Ids 2 to 4 skip a null callback.
            case 0: {
                Callback0 callback = this.callback;
                KotlinIntrinsics.checkNotNullParameter(callback, "$adLoaded");
                callback.invoke();
                return unit;
            }

            case 1: {
                Callback0 callback = this.callback;
                KotlinIntrinsics.checkNotNullParameter(callback, "$adFailed");
                callback.invoke();
                return unit;
            }

            case 2: {
                if (callback != null) {
                    callback.invoke();
                }
                return unit;
            }

            case 3: {
                if (callback != null) {
                    callback.invoke();
                }
                return unit;
            }

            case 4: {
                if (callback != null) {
                    callback.invoke();
                }
                return unit;
            }

            default: {
                // Reading the static field makes sure LanguageActivity is initialized
                int value = LanguageActivity.DEFAULT_VALUE;
                Callback0 callback = this.callback;
                KotlinIntrinsics.checkNotNullParameter(callback, "$callback");
                callback.invoke();
                return unit;
            }
        }
    }
}
