package rj

import ef.ClubVisibility
import ef.DistanceUnit
import qq.DialogContent
import vd.Club
import kotlin.math.roundToInt

/** The club being edited and the fields as they are now. */
data class ClubEditState(
    val club: Club,
    val distanceUnit: DistanceUnit,
    val name: String = club.info.details.name,
    val clubType: Club.Type = club.info.details.type,
    val averageDistance: Int = club.stats.averageDistance.convertTo(distanceUnit).value.roundToInt()
) {
    /** A player's clubs are their own. */
    val visibility: ClubVisibility get() = ClubVisibility.Private

    /**
     * A blank name never counts as a change; e.g. "  " against "Driver" gives false.
     */
    val isNameChanged: Boolean get() = name.isNotBlank() && name != club.info.details.name

    /**
     * Save needs a distance of zero or more; e.g. -1 keeps it off.
     */
    val isSaveEnabled: Boolean get() = averageDistance >= 0
}

/** What the edit screen is asked to do; each is done once (perform), the LiveData hands it again to a new view. */
sealed class ClubEditEvent {
    private var performed = false

    /**
     * Runs block on the first call only; an event handed again to a new view does nothing.
     */
    fun perform(block: () -> Unit) {
        if (!performed) {
            performed = true
            block()
        }
    }

    open class ClubEditedEvent : ClubEditEvent()
    class ClubSaved : ClubEditedEvent()

    open class ClubDeletedEvent : ClubEditEvent()
    class ClubDisbanded : ClubDeletedEvent()

    open class OpenClubTypeEvent(val clubType: Club.Type) : ClubEditEvent()
    class Navigate(clubType: Club.Type) : OpenClubTypeEvent(clubType)

    /**
     * Being DialogContent, it can go straight to qq's dialogs, whose OK closes the screen when
     * finishAfterPress is true.
     */
    open class ShowDialogEvent(override val message: String, override val finishAfterPress: Boolean) : ClubEditEvent(), DialogContent
    /**
     * finishAfterPress defaults to false, so the screen stays open.
     */
    class ShowError(val title: String, message: String, val throwable: Throwable, finishAfterPress: Boolean = false) :
        ShowDialogEvent(message, finishAfterPress)

    open class FieldsLoadedEvent(val name: String, val averageDistance: Int) : ClubEditEvent()
    class UpdateName(name: String, averageDistance: Int) : FieldsLoadedEvent(name, averageDistance)

    open class ConfirmDiscardEvent : ClubEditEvent()
    class ConfirmDiscard : ConfirmDiscardEvent()
}
