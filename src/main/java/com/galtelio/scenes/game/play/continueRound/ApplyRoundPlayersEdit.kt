/*
 * Runs inside a course edit: adds each requested player found in the loaded players, then hands
 * every scored hole whose player id is marked for removal back to the view model.
 */
package com.galtelio.scenes.game.play.continueRound

import gf.Players
import oe.Hole2
import qe.CourseEditScope

internal class ApplyRoundPlayersEdit(
    private val addedIds: List<Long>,
    private val scoredHoles: List<Hole2.ScoredHole>,
    private val players: Players,
    private val removedIds: List<Long>,
    private val model: ContinueRoundViewModel,
) : (CourseEditScope) -> Unit {

    override fun invoke(editScope: CourseEditScope) {
        addedIds.forEach { id ->
            val player = players.firstOrNull { it.h() == id }
            player?.let { editScope.addPlayer(it) }
        }

        scoredHoles.forEach { hole ->
            val id = hole.h().h()
            if (removedIds.contains(id)) {
                model.onRoundPlayerChanged(hole.h())
            }
        }
    }
}
