/*
 * Reports a failure by launching a coroutine that first turns loading off, then sends a generic
 * error event carrying the throwable.
 */
package com.galtelio.scenes.game.round.select.course

import kotlinx.coroutines.launch
import qm.ViewEvent

internal class FailureHandler(private val model: SelectCourseViewModel) :
	(Throwable) -> Unit {
	override fun invoke(it: Throwable) =
		with(model) {
			coroutineScope.launch {
				reduceState(
					CopyDefaultsReducer
				)

				sendAction(
					ViewEvent.ErrorMessage(
						title = "Error!",
						message = "Something went wrong.",
						cause = it
					)
				)
			}

			// The launched job is not awaited, so the handler returns at once.
			Unit
		}

}
