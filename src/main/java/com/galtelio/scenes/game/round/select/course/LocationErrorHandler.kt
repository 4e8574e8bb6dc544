/*
 * Records a location failure as nearbyError in the select-course state, keeping the throwable and
 * setting hasLoaded to false.
 */
package com.galtelio.scenes.game.round.select.course

import qm.UiMessage

internal class LocationErrorHandler(
    private val viewModel: SelectCourseViewModel
) {
    fun handleError(throwable: Throwable) {
        // Reads currentState and writes the copy back directly instead of going through
        // reduceState.
        viewModel.setState(
            viewModel.currentState.copy(
                hasLoaded = false,
                nearbyError = UiMessage.Error(
                    headline = "Error!",
                    message = "Something went wrong.",
                    throwable = throwable
                )
            )
        )
    }
}
