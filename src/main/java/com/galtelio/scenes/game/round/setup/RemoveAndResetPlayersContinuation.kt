/*
 * Inside a course collector, adds each id found in players, then removes the round player of every
 * scored hole whose id is in removedIds.
 */
package com.galtelio.scenes.game.round.setup

import gf.Players
import ne.CourseEventCollector
import oe.Hole2

suspend fun CourseEventCollector.RemoveAndResetPlayersContinuation(
    ids: List<Long>,
    scoredHoles: List<Hole2.ScoredHole>,
    players: Players,
    removedIds: List<Long>,
    model: SetupRoundViewModel
) {
    ids.forEach { id ->
        players.firstOrNull { it.id == id }?.let {
            addPlayer(it)
        }
    }

    scoredHoles.forEach { hole ->
        if (removedIds.contains(hole.player.id)) {
            model.removeRoundPlayer(hole)
        }
    }
}
