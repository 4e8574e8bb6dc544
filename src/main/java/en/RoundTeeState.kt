package en

import com.galtelio.domain.entities.game.course.hole.tees.Tee
import com.galtelio.scenes.game.round.select.views.gender.Gender
import oe.RoundPlayer
import zd.Course

/**
 * The tee pick's state: the course, the tee shown as picked and its gender (null when the course
 * has no tees by gender), the player who sets up the round, the round's players, the one being
 * set and each player's tee by player id.
 */
data class RoundTeeState(
    val course: Course,
    val teeId: Tee.Id,
    val gender: Gender?,
    val userId: Long,
    val roundPlayers: List<RoundPlayer>,
    val roundPlayer: RoundPlayer,
    val tees: MutableMap<Long, Tee.Id>,
) {
    val players: List<RoundPlayer> get() = roundPlayers
    /**
     * True only with two or more players; a round of one has none to choose between.
     */
    val isPlayersVisible: Boolean get() = roundPlayers.size > 1
}
