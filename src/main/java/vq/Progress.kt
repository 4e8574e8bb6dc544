package vq

import androidx.fragment.app.Fragment

/** The screens' progress overlay: the activity's progress view, when it has one. */
fun Fragment.showProgress() = setProgress(true)

fun Fragment.hideProgress() = setProgress(false)

private fun Fragment.setProgress(shown: Boolean) {
    // Shown disables the root view and hidden enables it; nothing happens while the fragment has
    // no view.
    view?.isEnabled = !shown
}

object ProgressOverlay {
    fun show(fragment: Fragment) = fragment.showProgress()
}

fun Fragment.setLoading() = showProgress()

/** Shows the progress for the given time. */
fun Fragment.showFor(duration: kotlin.time.Duration) {
    showProgress()
    // The hide is posted on the view. With no view, neither the show nor the hide happens.
    view?.postDelayed({ hideProgress() }, duration.inWholeMilliseconds)
}
