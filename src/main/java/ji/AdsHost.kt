package ji

import jq.BottomBannerSource

/** An activity that shows banners under its screens. */
interface AdsHost {
    fun showBottomBanner(bottomBannerInstructions: BottomBannerSource.Instructions)
}
