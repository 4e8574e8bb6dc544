package qm

import account.AccountRepository.PlayerProfile
import com.galtelio.scenes.game.round.select.course.views.CourseFilterSelectionView.CourseFilterState
import zd.Course

/**
 * The course pick's state: nearBy and favorites are the refreshes asked for, course the favourites,
 * locations the courses near the phone. The list shown is the one of the filter picked.
 */
data class CourseSelectionState(
    val loading: Boolean = true,
    val playerProfile: PlayerProfile? = null,
    val nearBy: Boolean = false,
    val favorites: Boolean = false,
    val filter: CourseFilterState = CourseFilterState.NEAR_BY,
    val course: List<Course> = emptyList(),
    val locations: List<Course> = emptyList(),
    val favoriteMessage: CourseSelectionAction.ShowMessage? = null,
    val nearByMessage: CourseSelectionAction.ShowMessage? = null,
) {
    /**
     * Only FAVORITE lists the favourites; any other filter lists locations. E.g. NEAR_BY with 3
     * locations and 5 favourites lists 3.
     */
    val courses: List<Course> get() = if (filter == CourseFilterState.FAVORITE) course else locations
    /**
     * Follows the filter: empty favourites count only while FAVORITE is picked.
     */
    val isEmpty: Boolean get() = courses.isEmpty()
    val isLoading: Boolean get() = loading
    /**
     * Only the favourites refresh drives this; nearBy does not.
     */
    val isRefreshing: Boolean get() = favorites
    /**
     * The filter shows only once a player profile is loaded.
     */
    val isFilterVisible: Boolean get() = playerProfile != null
}

/** What the course pick asks its screen to do; each is done once. */
abstract class CourseSelectionAction {
    private var performed = false

    /**
     * Runs block on the first call only, so an action handed again is not done twice.
     */
    fun perform(block: () -> Unit) {
        if (!performed) {
            performed = true
            block()
        }
    }

    open class ShowMessage(val title: String, val message: String) : CourseSelectionAction()
    class StartRound(val courseId: Int) : CourseSelectionAction()
    class NavigateTo(val destination: String) : CourseSelectionAction()
    /**
     * CourseClicked, CourseSelected and RoundInProgress are all GameStarted, so one check covers
     * every way into the game.
     */
    open class GameStarted : CourseSelectionAction()
    class ShowExitDialog : CourseSelectionAction()

    /** A course picked from the list: the game starts. */
    class CourseClicked(val course: Course) : GameStarted()

    /** The course that the phone's position stands on: the game starts there. */
    class CourseSelected(val course: Course) : GameStarted()

    /** A round is already in progress: back to the game. */
    class RoundInProgress : GameStarted()

    /**
     * An ErrorShown is also a ShowMessage, so it is shown the same way and keeps its exception.
     */
    class ErrorShown(title: String, message: String, val exception: Throwable) : ShowMessage(title, message)
}
