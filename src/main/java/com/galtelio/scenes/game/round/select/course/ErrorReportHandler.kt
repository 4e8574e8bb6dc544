/*
 * Records a failure as a generic error message in the select-course state, with the throwable
 * attached.
 */
package com.galtelio.scenes.game.round.select.course

import kotlinx.coroutines.launch
import qm.UiMessage

internal class ErrorReportHandler(
    private val viewModel: SelectCourseViewModel
) {
    fun handleError(throwable: Throwable) {
        // The update runs in a coroutine launched in the view model's scope, so it may apply after
        // handleError returns.
        viewModel.scope.launch {
            viewModel.reduceState { state ->
                state.copy(
                    error = UiMessage.Error(
                        headline = "Error!",
                        message = "Something went wrong",
                        throwable = throwable
                    )
                )
            }
        }
    }
}
