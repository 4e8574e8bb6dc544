package ji

import jq.BottomBannerSource

/** An activity that shows banners under its screens. */
interface AdsHost {
    /**
     * The instructions carry only the ad unit id.
     */
    fun showBottomBanner(bottomBannerInstructions: BottomBannerSource.Instructions)

    /** A banner that a screen asks for, in the bottom strip. */
    fun showBanner(banner: mq.BottomBanner)
}
