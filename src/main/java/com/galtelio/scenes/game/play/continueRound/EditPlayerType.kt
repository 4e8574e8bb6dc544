/*
 * Course edit that sets the scorecard marker to the value captured at construction time.
 */
package com.galtelio.scenes.game.play.continueRound

import qe.CourseEditScope
import ye.Scorecard2

internal class EditPlayerType(
    private val playerType: Scorecard2.Marker
) : (CourseEditScope) -> Unit {

    override fun invoke(editScope: CourseEditScope) {
        editScope.setScorecardMarker(playerType)
    }
}
