package roundprogress

import usecase.GetRoundInProgressUseCase.RoundInProgress

/** usecase.GetRoundInProgressUseCase as a Result, for the all-shots ViewModel. */
class GetRoundInProgressUseCase {
    /**
     * Each call makes a new usecase instance and passes its execute result through unchanged.
     */
    suspend operator fun invoke(): Result<RoundInProgress> = usecase.GetRoundInProgressUseCase().execute()
}
