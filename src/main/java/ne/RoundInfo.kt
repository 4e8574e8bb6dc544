package ne

import com.galtelio.domain.entities.game.course.hole.tees.Tee

/** A round's set-up: the tee it is played from. */
class RoundInfo(val teeSelection: TeeSelection) {
    /**
     * A null id means no tee is picked; Round uses this by default.
     */
    class TeeSelection(val id: Tee.Id?)
}

/** A finished round as the Stats tab shows its summary. */
typealias RoundSummary = Round
