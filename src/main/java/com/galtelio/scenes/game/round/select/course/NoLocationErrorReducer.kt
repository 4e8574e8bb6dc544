/*
 * Reducer that records a fixed "No location data found." error as nearbyError, sets hasLoaded to
 * false and leaves location unchanged.
 */
package com.galtelio.scenes.game.round.select.course

import qm.SelectCourseState
import qm.UiMessage

internal object NoLocationErrorReducer {
    fun reduce(state: SelectCourseState) = state.copy(
        hasLoaded = false,
        nearbyError = UiMessage.Error(
            headline = "Error!",
            message = "Something went wrong.",
            throwable = IllegalStateException("No location data found.")
        )
    )
}
