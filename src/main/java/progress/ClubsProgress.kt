package progress

import androidx.fragment.app.Fragment
import vq.hideProgress as hideOverlay
import vq.showProgress as showOverlay

/** The target handicap screen's names for vq's progress. */
fun Fragment.showProgress() = showOverlay()

/**
 * Unlike hideProgress(fragment), this goes through vq, not ProgressOverlay.
 */
fun Fragment.hideProgress() = hideOverlay()
