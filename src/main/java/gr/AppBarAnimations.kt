package gr

import android.view.View
import hr.AppBarAnimation

/** Slides a title bar out of the way (UP) or back (DOWN). */
fun View.animate(direction: AppBarAnimation.AppBarDirection) {
    animate().translationY(if (direction == AppBarAnimation.AppBarDirection.UP) -height.toFloat() else 0f)
}

/** Slides a bar out of the way (UP) or back (DOWN). */
fun View.slide(direction: hr.SlideAnimation.Direction) =
    animate(if (direction == hr.SlideAnimation.Direction.UP) AppBarAnimation.AppBarDirection.UP else AppBarAnimation.AppBarDirection.DOWN)
