package com.galtelio.scenes.game.round.select.course

import qm.SelectCourseState

/**
 * Clears the loading flag and keeps every other field of the state.
 */
internal object LoadingHiddenReducer : (SelectCourseState) -> SelectCourseState {
	override fun invoke(it: SelectCourseState): SelectCourseState {
		return it.copy(
			isLoading = false
		)
	}
}
