/*
 * Shared, stateless edit step that calls reset on the course editing scope.
 */
package com.galtelio.scenes.game.play.continueRound

import qe.CourseEditScope

object ResetEditor : (CourseEditScope) -> Unit {
    override fun invoke(edit: CourseEditScope) {
        edit.reset()
    }
}
