/*
 * Reducer that records a fixed no-location error as nearbyError, sets hasLoaded to false, and
 * takes the location label from the given nearby courses, or null when they carry none.
 */
package com.galtelio.scenes.game.round.select.course

import qm.SelectCourseState
import qm.UiMessage
import zd.NearbyCourses

internal class NoLocationFailureReducer(
    private val nearby: NearbyCourses
) {
    fun reduce(state: SelectCourseState): SelectCourseState =
        state.copy(
            hasLoaded = false,
            nearbyError = UiMessage.Error(
                headline = "Error!",
                message = "Something went wrong.",
                throwable = IllegalStateException("No location data found.")
            ),
            location = nearby.location?.label()
        )
}
