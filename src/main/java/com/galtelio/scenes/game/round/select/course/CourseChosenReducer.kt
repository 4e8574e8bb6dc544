/*
 * Reducer that copies a select-course state, storing the given nearby courses and the location's
 * label and setting hasLoaded to false.
 */
package com.galtelio.scenes.game.round.select.course

import qm.SelectCourseState
import zc.Location
import zd.NearbyCourses

internal class CourseChosenReducer(
    private val nearby: NearbyCourses,
    private val location: Location
) {
    fun reduce(state: SelectCourseState) =
        state.copy(
            hasLoaded = false,
            nearbyCourses = nearby,
            location = location.label()
        )
}
