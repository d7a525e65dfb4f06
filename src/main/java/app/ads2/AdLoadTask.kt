package app.ads2

import com.brilaro.adssdk.Ads
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.brilaro.adssdk.intertesialAds.InterstitialAdType
import kotlin.jvm.internal.Ref

/**
 * Runs one interstitial load for its manager. The shared ref receives the request start time,
 * which the callback reads back to report response time.
 */
class AdLoadTask(
    val manager: FullScreenAdManager,
    val loadRequestMillis: Ref.LongRef,
    val adsListener: AdCallbacks
) : () -> Unit {
    override fun invoke() {
        when (manager.adType) {
            InterstitialAdType.DEFAULT_AD -> {
                // Setting the per-type loading flag first makes any further loadAd for this type
                // count as already requested.
                Ads.defaultAdLoading = true
            }
            InterstitialAdType.NEW_INSTANCE_AD -> {
                Ads.newInstanceAdLoading = true
            }
            InterstitialAdType.EXIT_AD -> {
                Ads.exitAdLoading = true
            }
        }
        val request = AdRequest.Builder().build()
        manager.currentAdUnitId = manager.adId
        // Stamped just before the load call, so the measured time covers only the request.
        loadRequestMillis.element = System.currentTimeMillis()
        InterstitialAd.load(
            manager.activity!!.applicationContext,
            manager.currentAdUnitId,
            request,
            AdLoadCallback(manager, loadRequestMillis, adsListener)
        )
    }
}
