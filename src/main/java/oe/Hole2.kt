package oe

/** The name SelectHandicapViewModel uses for a round's player. */
typealias Hole2 = com.galtelio.domain.entities.game.round.components.RoundPlayer
