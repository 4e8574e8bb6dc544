package gr

import android.view.View
import hr.ScrollDirection

/** Slides the app bar away while the list scrolls up, and back when it scrolls down. */
fun View.animateAppBar(direction: ScrollDirection) {
    animate().translationY(if (direction == ScrollDirection.UP) -height.toFloat() else 0f).start()
}
