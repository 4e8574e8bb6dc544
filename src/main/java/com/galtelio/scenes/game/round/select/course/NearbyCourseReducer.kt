/*
 * Reducer that stores the given nearby courses, takes the location label from them (null when they
 * carry none), and sets hasLoaded to false.
 */
package com.galtelio.scenes.game.round.select.course

import qm.SelectCourseState
import zd.NearbyCourses

internal class NearbyCourseReducer(
    private val nearby: NearbyCourses
) {
    fun reduce(state: SelectCourseState): SelectCourseState {
        return state.copy(
            hasLoaded = false,
            nearbyCourses = nearby,
            location = nearby.location?.label()
        )
    }
}
