/*
 * Copies the course-selection state with its location cleared to null, keeping all other fields.
 */
package com.galtelio.scenes.game.round.select.course

import qm.SelectCourseState

internal object CopyHiddenReducer : (SelectCourseState) -> SelectCourseState {
	override fun invoke(it: SelectCourseState): SelectCourseState {
		return it.copy(
			location = null
		)
	}
}
