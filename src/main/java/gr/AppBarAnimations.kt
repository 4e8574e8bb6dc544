package gr

import androidx.viewbinding.ViewBinding
import hr.AppBarAnimation

/** Slides a title bar out of the way (UP) or back (DOWN). */
fun ViewBinding.animate(direction: AppBarAnimation.AppBarDirection) {
    root.animate().translationY(if (direction == AppBarAnimation.AppBarDirection.UP) -root.height.toFloat() else 0f)
}
