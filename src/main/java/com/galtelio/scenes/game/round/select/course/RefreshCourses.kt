/*
 * Starts a location refresh unless the model is busy; otherwise it hides the location and sends a
 * no-location event.
 */
package com.galtelio.scenes.game.round.select.course

import qm.ViewEvent

internal class RefreshCourses(private val model: SelectCourseViewModel, private val refresh: Boolean) {
	suspend fun launch(): Result<Unit> {
		when {
			model.isBusy -> {}

			refresh -> with(model) {
				// Set before collecting so a repeat call meanwhile takes the empty branch.
				isBusy = true

				collectLocationFor()
			}

			else -> with(model) {
				reduceState(CopyHiddenReducer)
				sendAction(ViewEvent.NoLocation())
			}
		}

		return Result.success(Unit)
	}

}
