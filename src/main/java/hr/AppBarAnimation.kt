/*
 * Directions for gr's bar slides: UP moves a bar up by its height, DOWN returns it.
 */
package hr

object AppBarAnimation {
    enum class AppBarDirection { UP, DOWN }
}

object SlideAnimation {
    enum class Direction { UP, DOWN }
}
