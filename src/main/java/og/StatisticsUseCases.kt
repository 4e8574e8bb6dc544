package og

import cg.RoundRepository
import com.galtelio.domain.entities.game.course.hole.tees.Tee
import ne.Round

/** A finished round of the player's, read from the back end. */
class GetFinishedRoundUseCase(private val roundRepository: RoundRepository) {
    /**
     * The repository's Result is returned as is; nothing here catches or maps a failure.
     */
    suspend fun execute(roundId: Long): Result<Round> = roundRepository.getRound(roundId)
}

/** Changes the tee that a finished round was played from. */
class UpdateTeeForRound(private val roundRepository: RoundRepository) {
    /**
     * Round's fields are all vals, so the round passed in still shows its old tee.
     */
    suspend fun updateTee(round: Round, id: Tee.Id): Result<Unit> = roundRepository.updateTee(round, id)
}

/** Leaves a finished round out of the player's handicap. */
class ExcludeRoundFromHandicapCalculation(private val roundRepository: RoundRepository) {
    suspend fun exclude(round: Round): Result<Unit> = roundRepository.exclude(round)
}
