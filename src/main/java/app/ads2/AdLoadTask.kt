package app.ads2

import com.brilaro.adssdk.Ads
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.brilaro.adssdk.intertesialAds.InterstitialAdType
import kotlin.jvm.internal.Ref

/**
 * Runs one interstitial load for its owner. The shared ref receives the request start time, which
 * the callback reads back to report response time.
 */
class AdLoadTask(
    val owner: FullScreenAdManager,
    val loadRequestMillis: Ref.LongRef,
    val adsListener: AdCallbacks
) : () -> Unit {
    override fun invoke() {
        val manager = owner
        val requestMillis = loadRequestMillis
        val listener = adsListener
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
        requestMillis.element = System.currentTimeMillis()
        InterstitialAd.load(
            manager.activity!!.applicationContext,
            manager.currentAdUnitId,
            request,
            AdLoadCallback(manager, requestMillis, listener)
        )
    }
}
