package mj

import qq.DialogContent
import vd.Club

/** What the add-club screen is asked to do; each is done once (consume), the LiveData hands it again to a new view. */
abstract class AddClubEvent {
    private var consumed = false

    /**
     * Only the first consume runs block, so an event handed again to a new view is not acted on
     * twice.
     */
    fun consume(block: () -> Unit) {
        if (!consumed) {
            consumed = true
            block()
        }
    }

    interface OpenTypeSelector { val typeIcon: Club.Type }

    interface SetInputText { val data: String }

    interface ShowDialog : DialogContent { val data: String }

    interface ClubAdded
}

/** The add-club screen's state: the one its ViewModel keeps. */
typealias AddClubState = addclub.AddClubState
