package rounds

import sxs.models.SxsRoundModel
import sxs.models.helpers.Facades.SxsRoundFacade

/** The round being played, as the phone's data layer keeps it. */
class GetRoundInProgressUseCase {
    operator fun invoke(): Result<SxsRoundModel> = runCatching {
        // No local round becomes a failed Result with "no round in progress"; a throw from the
        // facade is caught into a failure too.
        SxsRoundFacade.getLocalSbsRoundModel() ?: error("no round in progress")
    }
}
