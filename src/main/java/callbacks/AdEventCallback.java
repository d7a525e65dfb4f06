/*
 * Turns a numeric kind into a fixed event name for the main screen's ads and logs it through
 * AdvertAnalytics each time it is invoked. It returns Unit so Kotlin code can use it as a
 * no-argument function.
 */
package callbacks;

import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.advert.AdvertAnalytics;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The main screen's ad events that only get logged: 6 native ad clicked, 7 native ad impression,
 * 8 banner clicked, 9 banner impression, 10 banner opened.
 */
public final class AdEventCallback implements Function0<Unit> {
    public final int kind;

    public AdEventCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        String event;
        switch (kind) {
            case 6:
                event = "main_screen_native_clicked";
                break;
            case 7:
                event = "main_screen_native_impression";
                break;
            case 8:
                event = "main_screen_banner_clicked";
                break;
            case 9:
                event = "main_screen_banner_impression";
                break;
            // Kind 10 lands here, and so does any kind not listed above, which also logs as banner
            // opened.
            default:
                event = "main_screen_banner_opened";
                break;
        }
        // The same string goes in as both arguments.
        AdvertAnalytics.logFirebaseItemSelect(event, event);
        return Unit.INSTANCE;
    }
}
