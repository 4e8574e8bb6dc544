package statistics

import com.galtelio.domain.entities.game.course.hole.tees.Tee
import ne.Round
import ne.RoundSummary
import uh.SaveRoundResult

/** What the Stats tab's ViewModel asks its screen to do once; perform runs the first time only. */
abstract class StatisticsAction {
    /**
     * Kept per instance, so an action handed to the screen again does not repeat its work.
     */
    private var performed = false

    fun perform(block: () -> Unit) {
        if (!performed) {
            performed = true
            block()
        }
    }

    open class ShowErrorDialog(val title: String, val message: String) : StatisticsAction()
    /**
     * ShowError is a ShowErrorDialog, so a check for ShowErrorDialog also takes ShowError; test
     * ShowError first to read error.
     */
    class ShowError(title: String, message: String, val error: Throwable) : ShowErrorDialog(title, message)
    class LoadingToggle(val loading: Boolean) : StatisticsAction()
    /**
     * These carry no data but are classes, not objects: each use needs a new instance, as a
     * performed one never runs again.
     */
    class SelectBottomTab : StatisticsAction()
    class ShowUpgrade : StatisticsAction()
    class OpenSubscriptionPurchase : StatisticsAction()
    class EditRound(val roundId: Long, val menuArgs: Round?) : StatisticsAction()
    class SelectTee(val roundId: Long, val courseId: Int, val selectedTeeId: Tee.Id?, val holeCount: Int) : StatisticsAction()
    class NavigateTo(val route: String) : StatisticsAction()
    class ShowRoundSetup(val setup: Int) : StatisticsAction()
    class ShowNotice : StatisticsAction()
    class SaveResult(val result: SaveRoundResult) : StatisticsAction()
    class SetExcluded(val excluded: Boolean) : StatisticsAction()
    class ShowRoundDetails(val roundId: Long, val round: Round?) : StatisticsAction()
    class Refresh : StatisticsAction()
    class Retry : StatisticsAction()
    class BackPressed : StatisticsAction()
    class ShowSummary(val summary: RoundSummary) : StatisticsAction()
    class RoundLocked : StatisticsAction()
    class ShowRound(val round: Round, val details: Any?, val course: Any?, val selectedTeeId: Tee.Id?) : StatisticsAction()
}

/** The page the Stats tab's web view is to load; pending until the screen loads it. */
class WebLoadState(val url: String, var pending: Boolean = true, var clearCache: Boolean = false)

/** The web view's cache, cleared on the next load. */
fun interface WebCache {
    fun clear(includeDiskFiles: Boolean)
}
