/*
 * Writes one INFO entry in the General category when the Mobile Ads SDK reports that its
 * initialisation has finished.
 */
package callbacks;

import com.brilaro.adssdk.logger.Category;
import com.brilaro.adssdk.logger.Level;
import com.brilaro.adssdk.logger.Logger;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Logs that the Mobile Ads SDK has finished initialising.
 */
public final class MobileAdsInitListener implements OnInitializationCompleteListener {

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
        // The status per adapter is not examined, and no Throwable is attached to the entry.
        Logger.log(Level.INFO, Category.General, "Mobile Ads initialized", null);
    }
}
