package kq

import android.view.View

/** A banner load's outcome: shown, not filled yet (try later), or none. */
sealed class BannerState {
    class Visible(val content: View) : BannerState()
    /**
     * Delayed means try again later; Hidden means no banner.
     */
    object Delayed : BannerState()
    object Hidden : BannerState()
}
