/*
 * Adds a centred ProgressBar to a fragment's root view and removes it again. A shared view tag
 * lets both calls find the same spinner.
 */
package progress

import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.fragment.app.Fragment

/** A spinner over a screen's view while it loads. */
object ProgressOverlay {
    private const val TAG = "progressOverlay"

    fun setLoading(fragment: Fragment) {
        // Does nothing before the fragment has a view or when its root is not a ViewGroup.
        val root = fragment.view as? ViewGroup ?: return
        // Repeated calls still leave a single spinner.
        if (root.findViewWithTag<ProgressBar>(TAG) != null) return
        root.addView(ProgressBar(root.context).apply { tag = TAG }, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER))
    }

    fun dismiss(fragment: Fragment) {
        val root = fragment.view as? ViewGroup ?: return
        // Does nothing when no spinner is shown, so dismiss may run more than once.
        root.findViewWithTag<ProgressBar>(TAG)?.let(root::removeView)
    }

    // The names StatisticsFragment uses.
    fun show(fragment: Fragment) = setLoading(fragment)

    fun hide(fragment: Fragment) = dismiss(fragment)
}
