package og

import ne.Round
import sxs.models.helpers.Facades.SxsRoundFacade

/** The round in progress on this phone: the phone app's local round, if there is one. */
class GetRoundInProgressUseCase {
    /**
     * Any exception from the facade becomes a failure; no local round gives success with null.
     */
    suspend operator fun invoke(): Result<Round?> = runCatching {
        SxsRoundFacade.getLocalSbsRoundModel()?.let { Round(it.roundId, it.courseId, Round.Status.InProgress) }
    }

    /** The round in progress with its options (usecase.GetRoundInProgressUseCase); fails while there is none. */
    suspend fun execute(): usecase.GetRoundInProgressUseCase.RoundInProgress = usecase.GetRoundInProgressUseCase()()
}
