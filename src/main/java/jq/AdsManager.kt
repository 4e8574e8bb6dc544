package jq

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.elviza.android.ads.AdRequest
import com.elviza.android.ads.AdSize
import com.elviza.android.ads.BannerAd
import com.elviza.android.ads.BannerAdListener
import mq.BannerContent
import mq.BottomBanner

/** The screens' banners, through the ads SDK (com.elviza). */
class AdsManager(private val context: Context) {

    fun bannerFactory() = BannerFactory()

    /**
     * Inner, so each banner it makes uses the manager's context.
     */
    inner class BannerFactory {
        /** A banner of the size for the ad unit; the SDK has no use for the extra parameters. */
        fun createBanner(width: Int, height: Int, adUnitId: String, extraParams: Map<String, String>): BottomBanner =
            ElvizaBanner(context, AdSize(width, height), adUnitId)
    }

    /** Shown in the bottom strip once the SDK's auction fills it; a banner that doesn't fill leaves the strip as it is. */
    private class ElvizaBanner(private val context: Context, private val size: AdSize, private val adUnitId: String) : BottomBanner {
        override fun attachTo(container: ViewGroup) {
            // A new ad is made and loaded on every attach.
            val ad = BannerAd(context)
            ad.setAdSize(size)
            ad.setBannerAdListener(object : BannerAdListener {
                override fun onBannerAdLoaded(view: View, placement: String?) {
                    // Posted to the container's queue, so the view is added on the UI thread after
                    // the callback returns.
                    container.post { BannerContent(view).attachTo(container) }
                }

                // Failure, click and close are ignored, so the strip keeps whatever it showed.
                override fun onBannerAdFailed(view: View?, placement: String?, errorCode: Int) {}
                override fun onBannerAdClicked(view: View?, placement: String?) {}
                override fun onBannerAdClosed(view: View?, placement: String?) {}
            })
            // The load starts only after the listener is set, so the loaded callback can't be
            // missed.
            ad.loadAd(AdRequest(context), adUnitId)
        }
    }
}
