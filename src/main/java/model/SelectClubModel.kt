package model

import entities.Club
import usecase.GetRoundInProgressUseCase
import usecase.clubs

/** The club grid of the round in progress. */
class SelectClubState(course: GetRoundInProgressUseCase.RoundInProgress) {
    /**
     * Evaluated once, when the state is made.
     */
    val clubs: List<Club> = course.clubs
}

sealed class SelectClubAction {
    class SelectClub(val club: Club) : SelectClubAction()
}
