package d9

import android.view.View
import android.view.ViewGroup
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import mq.BottomBanner
import mq.Ready

/**
 * The bottom strip under the screens: what it holds (a banner, an upgrade action, or Ready for
 * nothing yet) and whether it is shown (setLoading).
 */
class UpgradeController {
    private val banner = MutableStateFlow<BottomBanner>(Ready)
    /**
     * Starts false, so the strip stays hidden until setLoading(true).
     */
    private val shown = MutableStateFlow(false)

    fun setState(value: BottomBanner) {
        banner.value = value
    }

    fun setLoading(value: Boolean) {
        shown.value = value
    }

    /** Hears the strip's content, a hidden strip while it is not shown. */
    suspend fun collect(action: (BottomBanner) -> Unit) {
        // Emits on a change to either flow. While not shown, the strip gets Hidden whatever banner
        // is set, and the banner is kept for when it is shown again.
        combine(banner, shown) { content, isShown -> if (isShown) content else Hidden }.collect { action(it) }
    }

    private object Hidden : BottomBanner {
        override fun attachTo(container: ViewGroup) {
            container.removeAllViews()
            container.visibility = View.GONE
        }
    }
}
