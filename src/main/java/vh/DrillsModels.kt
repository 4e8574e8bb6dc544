package vh

import account.Profile
import id.Category
import jd.Faculty

/** The Academy tab: the faculty and the categories, and whether the player's subscription is paid. */
data class DrillsState(val faculties: List<Faculty>, val categories: List<Category>, val statistics: Profile) {
    val isUpgraded: Boolean get() = statistics.subscription.isActive()
    /**
     * Categories come before faculties in the combined list.
     */
    val items: List<Any> get() = categories + faculties
}

/** What the Academy screen does once: show a message, open the upgrade screen, open a drill. */
interface DrillsEvent {
    fun consume(block: () -> Unit)

    interface ShowMessage : DrillsEvent {
        val title: String
        val message: String
    }

    interface OpenUpgrade : DrillsEvent

    interface NavigateToDrill : DrillsEvent {
        val drill: Category
    }
}

/** DrillsViewModel's actions, which its screen runs as DrillsEvents. */
abstract class DrillsAction : DrillsEvent {
    private var consumed = false

    /**
     * The flag is set before block runs, so each action's block runs at most once, even if block
     * calls consume again.
     */
    override fun consume(block: () -> Unit) {
        if (!consumed) {
            consumed = true
            block()
        }
    }

    class Error(override val title: String, override val message: String, val throwable: Throwable) : DrillsAction(), DrillsEvent.ShowMessage
    class ShowCategory(override val drill: Category) : DrillsAction(), DrillsEvent.NavigateToDrill
    class OpenUpgrade : DrillsAction(), DrillsEvent.OpenUpgrade
    class Reset : DrillsAction()
}
