package oe

/** The name SelectTeeForRoundViewModel uses for a round's player. */
typealias RoundPlayer = com.galtelio.domain.entities.game.round.components.RoundPlayer
