/*
 * Course edit that sets the round's handicap type to the kind given at construction.
 */
package com.galtelio.scenes.game.play.continueRound

import ne.HandicapType
import qe.CourseEditScope

internal class EditHandicapType(
    private val kind: HandicapType.Kind
) : (CourseEditScope) -> Unit {
    override fun invoke(editScope: CourseEditScope) {
        editScope.setHandicapType(kind)
    }
}
