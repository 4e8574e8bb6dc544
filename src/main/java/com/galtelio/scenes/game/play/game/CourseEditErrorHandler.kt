/*
 * Error callback for the course-edit flow; it discards the throwable and dispatches nothing.
 */
package com.galtelio.scenes.game.play.game

internal object CourseEditErrorHandler {

    fun onError(it: Throwable) {}
}
