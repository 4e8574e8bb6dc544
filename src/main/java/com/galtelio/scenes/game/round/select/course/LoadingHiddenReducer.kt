package com.galtelio.scenes.game.round.select.course

import qm.SelectCourseState

/**
 * Sets hasLoaded to true, the only reducer here that marks loading as finished. Called as a
 * function, it clears the loading flag and keeps every other field of the state.
 */
internal object LoadingHiddenReducer : (SelectCourseState) -> SelectCourseState {
    fun reduce(state: SelectCourseState): SelectCourseState = state.copy(hasLoaded = true)

    override fun invoke(it: SelectCourseState): SelectCourseState {
        return it.copy(
            isLoading = false
        )
    }
}
