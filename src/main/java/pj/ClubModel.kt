package pj

import bg.MyClub
import bg.PlayerClubs
import qq.DialogContent
import sxs.models.SxsClubShotModel

/** The club screen's state: the player's clubs and the club shown, with its shots. */
data class ClubState(val courses: PlayerClubs, val club: MyClub) {
    val name: String get() = club.name
    /**
     * memberCount and shotCount both give the club's number of shots.
     */
    val memberCount: Int get() = club.statistics.shots.size
    val shotCount: Int get() = club.statistics.shots.size
    val subtitle: String get() = club.type
    val totalCount: Int get() = club.averageYards
    /**
     * Rebuilt on every read, so each read gives new ShotItem objects.
     */
    val items: List<ShotItem> get() = club.statistics.shots.map { ShotItem(it) }
}

/** A row of the club's shots. */
class ShotItem(val shot: MyClub.Shot) {
    /**
     * The row's id, which ClubsAdapter diffs rows by and hands on when a row is tapped.
     */
    val id: Long get() = shot.info.id
}

/** The club screen's state as the screen names it. */
typealias ClubUiState = ClubState

/** What the club screen is asked to do; each is done once (execute), the LiveData hands it again to a new view. */
abstract class ClubEvent {
    /**
     * Kept on the event object itself, so an event handed again to a new view does not run again.
     */
    private var executed = false

    /**
     * Runs block on the first call only; later calls on the same event do nothing.
     */
    fun execute(block: () -> Unit) {
        if (!executed) {
            executed = true
            block()
        }
    }

    interface ShowDialog : DialogContent { val title: String }
    interface OpenEdit { val club: MyClub }
    interface NotifyItemChanged { val itemId: Long }
    interface ShowRefresh
    interface ClubsChangedEvent
}

/**
 * Each action is a ClubEvent and one of its marker interfaces, which says what kind of handling it
 * asks for.
 */
sealed class ClubAction : ClubEvent() {
    /**
     * finishAfterPress defaults to false, so its OK leaves the screen open.
     */
    class ShowError(override val title: String, override val message: String, val throwable: Throwable, override val finishAfterPress: Boolean = false) :
        ClubAction(), ClubEvent.ShowDialog

    class Deleted : ClubAction(), ClubEvent.ClubsChangedEvent
    class ShotDeleted(override val itemId: Long) : ClubAction(), ClubEvent.NotifyItemChanged
    class ClubLoaded(override val club: MyClub) : ClubAction(), ClubEvent.OpenEdit
    class Toggled : ClubAction(), ClubEvent.ShowRefresh
}
