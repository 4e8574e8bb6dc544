package uj

import qq.DialogContent
import vd.Club

/** The club types to pick from, the selected one marked. */
data class ClubTypeState(val items: List<Club.Type>, val selected: Club.Type)

sealed class ClubTypeAction {
    /**
     * The handled flag lives on the instance, so a new Error for the same failure shows again.
     */
    class Error(val title: String, override val message: String, val throwable: Throwable) : ClubTypeAction(), DialogContent {
        private var handled = false

        /** Runs show once: the action stays in the LiveData and comes back when the view is made again. */
        fun onDialogRequested(show: () -> Unit) {
            if (!handled) {
                handled = true
                show()
            }
        }
    }
}
