package model

import entities.Club
import usecase.RoundInProgress

/** The club grid of the round in progress. */
class SelectClubState(course: RoundInProgress) {
    val clubs: List<Club> = course.clubs
}

sealed class SelectClubAction {
    class SelectClub(val club: Club) : SelectClubAction()
}
