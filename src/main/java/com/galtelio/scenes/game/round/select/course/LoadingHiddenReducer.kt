package com.galtelio.scenes.game.round.select.course

import qm.SelectCourseState

/**
 * Sets hasLoaded to true, the only reducer here that marks loading as finished.
 */
internal object LoadingHiddenReducer {
    fun reduce(state: SelectCourseState): SelectCourseState = state.copy(hasLoaded = true)
}
