package gr

import android.view.View
import hr.AppBarAnimation
import hr.ScrollDirection

/** Slides a title bar out of the way (UP) or back (DOWN). */
fun View.animate(direction: AppBarAnimation.AppBarDirection) {
    // UP moves the view up by its own height, just past its top edge; DOWN puts it back at 0. A
    // view not laid out yet has height 0 and does not move.
    animate().translationY(if (direction == AppBarAnimation.AppBarDirection.UP) -height.toFloat() else 0f)
}

/** Slides a bar out of the way (UP) or back (DOWN). */
fun View.slide(direction: hr.SlideAnimation.Direction) =
    animate(if (direction == hr.SlideAnimation.Direction.UP) AppBarAnimation.AppBarDirection.UP else AppBarAnimation.AppBarDirection.DOWN)

/** Slides the app bar away while the list scrolls up, and back when it scrolls down. */
fun View.animateAppBar(direction: ScrollDirection) {
    // The same slide as animate, with start called explicitly.
    animate().translationY(if (direction == ScrollDirection.UP) -height.toFloat() else 0f).start()
}
