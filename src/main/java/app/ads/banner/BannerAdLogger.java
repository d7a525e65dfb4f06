/*
 * Records banner ad load outcomes: each method builds a response-time log from the start time, an
 * event key made from the banner id, a status and the "bn" tag, writes it at debug level under the
 * caller's label, then sends it to item analytics. On failure it also logs the ad error message at
 * error level and sends a separate analytics event built from the error.
 */
package app.ads.banner;


import com.google.android.gms.ads.LoadAdError;
import com.brilaro.adssdk.advert.ItemAnalytics;
import com.brilaro.adssdk.logger.Category;
import com.brilaro.adssdk.logger.Level;
import com.brilaro.adssdk.logger.Logger;

import com.brilaro.adssdk.Ads;
import strings.StringHelper;
import app.concurrency.Utils;

public abstract class BannerAdLogger {
    public static final void logLoadFailure(long startTime, String bannerId, LoadAdError loadAdError, String label) {
        // The "fail" status separates this timing entry from the "load" one written on success.
        String formatResponseTime = Ads.buildLoadLog(startTime, StringHelper.toEventKey(bannerId), "fail", "bn");
        Level debug = Level.DEBUG;
        Category category = Category.BannerAd;
        Logger.log(debug, category, Utils.concat3(label, " banner ad response time:", formatResponseTime), null);
        Logger.log(Level.ERROR, category, label + " banner ad loading failed:" + loadAdError.getMessage(), null);
        String errorMessage = Ads.buildErrorLog(bannerId, loadAdError, "bn");
        // The error event is sent before the response-time event; both pass the same string as
        // both arguments.
        ItemAnalytics.logItemEvent(errorMessage, errorMessage);
        ItemAnalytics.logItemEvent(formatResponseTime, formatResponseTime);
    }

    public static final void logLoadSuccess(String bannerId, String label, long startTime) {
        String formatResponseTime = Ads.buildLoadLog(startTime, StringHelper.toEventKey(bannerId), "load", "bn");
        Level debug = Level.DEBUG;
        Category category = Category.BannerAd;
        Logger.log(debug, category, Utils.concat3(label, " banner ad response time:", formatResponseTime), null);
        Logger.log(debug, category, label.concat(" banner ad loaded"), null);
        ItemAnalytics.logItemEvent(formatResponseTime, formatResponseTime);
    }
}
