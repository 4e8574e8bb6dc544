/*
 * Edit step that replaces the given hole inside a course editing scope.
 */
package com.galtelio.scenes.game.play.continueRound

import oe.Hole
import qe.CourseEditScope

class ApplyCardEdit(
    private val hole: Hole
) : (CourseEditScope) -> Unit {
    override fun invoke(edit: CourseEditScope) {
        edit.updateHole(hole)
    }
}
