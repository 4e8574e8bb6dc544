/*
 * Course edit that applies a tee to the whole round for an unscored hole, or to one scored hole;
 * other hole kinds are left unchanged.
 */
package com.galtelio.scenes.game.play.continueRound

import com.galtelio.domain.entities.game.course.hole.tees.Tee
import kn.BoardHalf
import oe.Hole2
import qe.CourseEditScope
import xk.RoundState2

internal class SetTeeEdit(
    private val hole: Hole2,
    private val teeId: Tee.Id,
    private val roundState: RoundState2
) : (CourseEditScope) -> Unit {

    override fun invoke(editScope: CourseEditScope) {
        if (hole is Hole2.Unscored) {
            // The flag is true only when the round state's half equals the front nine.
            editScope.setRoundTee(teeId, roundState.g() == BoardHalf.FrontNine)
        } else if (hole is Hole2.ScoredHole) {
            editScope.setHoleTee(hole, teeId, roundState.g() == BoardHalf.FrontNine)
        }
    }
}
