/*
 * Holds the chosen target handicap and derives both the pick list and the submit flag from it.
 * HandicapAction carries the screen's error and close events.
 */
package tp

import me.Handicap
import model.SelectTargetHandicapEvent
import sp.HandicapListItem

/** The selected target handicap (none yet: null), with the targets to pick from. */
data class HandicapState(val handicap: Handicap? = null) {
    val items: List<HandicapListItem.TargetItem>
        get() = HandicapListItem.TARGETS.map { (id, label) -> HandicapListItem.TargetItem(id, label, handicap?.value?.toLong() == id) }

    val submitEnabled: Boolean get() = handicap != null
}

sealed class HandicapAction : SelectTargetHandicapEvent() {
    class ShowError(val title: String, override val message: String, val cause: Throwable, val returnBack: Boolean = false) :
        HandicapAction(), SelectTargetHandicapEvent.ShowClubDialog {
        override val finishAfterPress: Boolean get() = returnBack
    }

    class Done : HandicapAction(), SelectTargetHandicapEvent.Close
}
