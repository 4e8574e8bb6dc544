package hr

object AppBarAnimation {
    enum class AppBarDirection { UP, DOWN }
}
