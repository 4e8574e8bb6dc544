package qa

import android.app.Activity
import jq.BottomBannerSource

/** The main activity's default bottom banner. */
object BannerFactory {
    /**
     * Only the ad unit id goes into the returned instructions.
     */
    fun createDefaultBanner(activity: Activity, adUnitId: String) = BottomBannerSource.Instructions(adUnitId)
}
