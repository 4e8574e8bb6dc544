/*
 * Handles a refresh failure by clearing isLoading and setting a generic error with the throwable,
 * written synchronously from currentState.
 */
package com.galtelio.scenes.game.round.select.course

import qm.UiMessage

internal class RefreshErrorHandler(
    private val viewModel: SelectCourseViewModel
) {
    fun handleError(throwable: Throwable) {
        viewModel.setState(
            viewModel.currentState.copy(
                isLoading = false,
                error = UiMessage.Error(
                    headline = "Error",
                    message = "Something went wrong.",
                    throwable = throwable
                )
            )
        )
    }
}
