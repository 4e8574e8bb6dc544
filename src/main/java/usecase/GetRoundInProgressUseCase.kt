package usecase

import entities.Club
import sxs.models.SxsRoundModel
import sxs.models.helpers.Facades.SxsRoundFacade
import yf.ClubRepository

/** The round being played, as the phone's data layer keeps it, with the clubs of the player's bag. */
class RoundInProgress(val round: SxsRoundModel, val clubs: List<Club>)

class GetRoundInProgressUseCase(private val clubRepository: ClubRepository) {
    suspend fun execute(): Result<RoundInProgress> = runCatching {
        val round = SxsRoundFacade.getLocalSbsRoundModel() ?: error("no round in progress")
        val clubs = clubRepository.clubs().getOrThrow().map { Club(it.clubId.toLong(), it.clubName, it.clubType) }
        RoundInProgress(round, clubs)
    }
}
