package shotlist

import usecase.GetRoundInProgressUseCase.RoundInProgress
import usecase.clubs

/** The round in progress with the clubs of the bag, for the list of all the round's shots. */
class ShotsState(val course: RoundInProgress) {
    /**
     * A getter, so clubs is read from the round on every access.
     */
    val clubs get() = course.clubs
}

sealed class ShotsAction {
    class Error(val tag: String, val message: String, val submissionError: Throwable) : ShotsAction()
}
