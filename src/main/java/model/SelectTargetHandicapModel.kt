package model

import qq.DialogContent

/** What the target handicap screen is asked to do; each is done once (perform), the LiveData hands it again to a new view. */
abstract class SelectTargetHandicapEvent {
    private var performed = false

    /**
     * Only the first perform runs block, so an event handed again to a new view is not acted on
     * twice.
     */
    fun perform(block: () -> Unit) {
        if (!performed) {
            performed = true
            block()
        }
    }

    interface ShowClubDialog : DialogContent

    interface Close
}

/** The target handicap screen's state: the one its ViewModel keeps. */
typealias SelectTargetHandicapState = tp.HandicapState
