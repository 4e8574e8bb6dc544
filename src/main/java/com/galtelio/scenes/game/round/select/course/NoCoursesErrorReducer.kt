/*
 * Reducer that turns a nearby-course result into a nearbyError, reports the error, and stores the
 * location's label.
 */
package com.galtelio.scenes.game.round.select.course

import qm.SelectCourseState
import qm.UiMessage
import zc.Location
import zd.NearbyCourses

internal class NoCoursesErrorReducer(
    private val result: Result<NearbyCourses>,
    private val location: Location,
    private val viewModel: SelectCourseViewModel
) {
    fun reduce(state: SelectCourseState): SelectCourseState {
        // A failed result supplies its own exception, while a successful one gets a new
        // IllegalStateException.
        val error = result.exceptionOrNull()
            ?: IllegalStateException("No nearby courses found.")
        // Reporting happens inside reduce, so each call reports once; nearbyCourses stays
        // unchanged.
        viewModel.errorReporter.report(error)
        return state.copy(
            hasLoaded = false,
            nearbyError = UiMessage.Error(
                headline = "Error!",
                message = "Something went wrong.",
                throwable = error
            ),
            location = location.label()
        )
    }
}
