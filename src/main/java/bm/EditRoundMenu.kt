package bm

import com.zenrotor.R
import ne.Round

/** What the edit-round menu does with a picked item; consume runs the first time only. */
sealed class EditRoundMenuAction {
    /**
     * Per instance: each action fires at most once, even if it is delivered again.
     */
    private var consumed = false

    fun consume(block: () -> Unit) {
        if (!consumed) {
            consumed = true
            block()
        }
    }

    class NavigateEditScore : EditRoundMenuAction()
    class NavigateChangeTees : EditRoundMenuAction()
    class NavigateDelete : EditRoundMenuAction()
    class ExcludeHandicap : EditRoundMenuAction()
}

/** The edit-round menu's items. */
enum class EditRoundMenuItem(val id: Long, val title: Int) {
    /**
     * ids are what MenuItemAdapter hands on, so each must be unique.
     */
    EDIT_SCORE(1, R.string.Ro_edit_score),
    CHANGE_TEES(2, R.string.Ro_change_tees),
    EXCLUDE_HANDICAP(3, R.string.Ro_exclude_from_handicap),
    DELETE(4, R.string.Ro_delete_round)
}

data class EditRoundMenuState(val round: Round?)

class MenuItems(val items: List<EditRoundMenuItem>)
