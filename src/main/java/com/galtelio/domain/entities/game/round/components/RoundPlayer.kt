package com.galtelio.domain.entities.game.round.components

import um.HandicapData

/** A player of a round: the signed-in player or one of the player's friends, with the handicap set for the round. */
sealed class RoundPlayer(val id: Long, val name: String, val handicapData: HandicapData) {
    class Player(id: Long, name: String, handicapData: HandicapData) : RoundPlayer(id, name, handicapData)
    class Friend(id: Long, name: String, handicapData: HandicapData) : RoundPlayer(id, name, handicapData)
}
