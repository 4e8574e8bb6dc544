package animations

import android.view.View
import transitions.SlideAnimation.SlideDirection

/** Slides an app bar up out of sight or down into place. */
object AppBarAnimations {
    fun slide(view: View, direction: SlideDirection) {
        // UP lifts the view by its full height; any other direction returns it to zero.
        view.animate().translationY(if (direction == SlideDirection.UP) -view.height.toFloat() else 0f).start()
    }
}
