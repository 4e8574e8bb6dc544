/*
 * Returns a copy of the course-selection state with loading turned off and every other field kept.
 */
package com.galtelio.scenes.game.round.select.course

import qm.SelectCourseState

internal object CopyDefaultsReducer : (SelectCourseState) -> SelectCourseState {
	override fun invoke(it: SelectCourseState): SelectCourseState {
		return it.copy(
			isLoading = false
		)
	}
}
