/*
 * The list's scroll direction; animateAppBar hides the app bar on UP and shows it on DOWN.
 */
package hr

enum class ScrollDirection { UP, DOWN }
