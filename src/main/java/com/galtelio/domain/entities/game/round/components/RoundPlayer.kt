package com.galtelio.domain.entities.game.round.components

import com.galtelio.domain.entities.game.course.hole.tees.Tee
import um.HandicapData

/** A player of a round: the signed-in player or one of the player's friends, with the handicap and the tees (the second course's too) set for the round. */
sealed class RoundPlayer(val id: Long, val name: String, val handicapData: HandicapData, val teeId: Tee.Id, val secondaryTeeId: Tee.Id?) {
    /**
     * Both kinds carry the same fields, so only the subclass tells the signed-in player from a
     * friend. A when over this sealed class must cover both.
     */
    class Player(id: Long, name: String, handicapData: HandicapData, teeId: Tee.Id, secondaryTeeId: Tee.Id?) : RoundPlayer(id, name, handicapData, teeId, secondaryTeeId)
    class Friend(id: Long, name: String, handicapData: HandicapData, teeId: Tee.Id, secondaryTeeId: Tee.Id?) : RoundPlayer(id, name, handicapData, teeId, secondaryTeeId)
}
